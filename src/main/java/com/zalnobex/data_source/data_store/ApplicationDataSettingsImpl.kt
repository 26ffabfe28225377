/*
 * Persists one AppSettings record in a Jetpack Preferences DataStore and reads it back, with every
 * key name prefixed by the package name given at construction. setAppSettings writes all twenty
 * fields in one edit. getAppSettings reads a single snapshot and fills absent keys with defaults.
 * Both methods build identical key sets, so they must stay in step. Callers get the object from
 * getInstance, which keeps one instance per package name behind a lock, because each instance owns
 * its DataStore.
 */
package com.zalnobex.data_source.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zalnobex.data_source.data_store.model.AppSettings
import kotlinx.coroutines.flow.first

/**
 * Holds the context and the prefix used for both the store file name and every key name; instances
 * with different prefixes use separate files and separate keys.
 */
class ApplicationDataSettingsImpl(
    private val context: Context,
    private val appPackageName: String,
) : ApplicationDataSettings {

    /**
     * Declared as a member, so each instance owns its own delegate and cached DataStore; two
     * instances with the same prefix would open the same file twice, which DataStore rejects at
     * runtime, hence the one-per-prefix map below. With appPackageName "com.example.app" the store
     * name is "com.example.app.application_data_settings".
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "$appPackageName.application_data_settings"
    )

    /**
     * Overwrites every stored field with the value from appSettings; there is no partial update,
     * so a caller changing one field reads the whole record with getAppSettings first and passes
     * it back modified.
     */
    override suspend fun setAppSettings(appSettings: AppSettings) {
        // Keys are rebuilt on every call from the prefix; a stored value is matched by key name
        // and type, so a name or type changed here but not in getAppSettings makes the read fall
        // back to its default.
        val filesDirKey =
            stringPreferencesKey(name = "$appPackageName.files_dir")
        val installedFromPlayStoreKey =
            booleanPreferencesKey(name = "$appPackageName.installed_from_play_store")
        val statisticsEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.statistics_enabled")
        val detectionEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.detection_enabled")
        val deviceLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.device_language_code")
        val initialLanguageIdKey =
            longPreferencesKey(name = "$appPackageName.initial_language_id")
        val initialLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.initial_language_code")
        val statisticsWorkerIdKey =
            intPreferencesKey(name = "$appPackageName.statistics_worker_id")
        val statisticsWorkerEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.statistics_worker_enabled")
        val fontSizeIdKey =
            intPreferencesKey(name = "$appPackageName.font_size_id")
        val quizWasStartedKey =
            booleanPreferencesKey(name = "$appPackageName.quiz_was_started")
        val currentUserIdKey =
            longPreferencesKey(name = "$appPackageName.current_user_id")
        val currentLanguageIdKey =
            longPreferencesKey(name = "$appPackageName.current_language_id")
        val currentLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.current_language_code")
        val currentVersionIdKey =
            longPreferencesKey(name = "$appPackageName.current_version_id")
        val currentVersionCodeKey =
            stringPreferencesKey(name = "$appPackageName.current_version_code")
        val currentOrganizationIdKey =
            longPreferencesKey(name = "$appPackageName.current_organization_id")
        val currentTourIdKey =
            longPreferencesKey(name = "$appPackageName.current_tour_id")
        val currentSectionIdKey =
            longPreferencesKey(name = "$appPackageName.current_section_id")
        val currentItemIdKey =
            longPreferencesKey(name = "$appPackageName.current_item_id")
        // edit runs the block as one transaction: all twenty writes become visible together and
        // the call suspends until they are persisted; if writing fails, the exception reaches the
        // caller and none of the new values are kept.
        context.dataStore.edit { settings ->
            settings[filesDirKey] = appSettings.filesDir
            settings[installedFromPlayStoreKey] = appSettings.installedFromPlayStore
            settings[statisticsEnabledKey] = appSettings.statisticsEnabled
            settings[detectionEnabledKey] = appSettings.detectionEnabled
            settings[deviceLanguageCodeKey] = appSettings.deviceLanguageCode
            settings[initialLanguageIdKey] = appSettings.initialLanguageId
            settings[initialLanguageCodeKey] = appSettings.initialLanguageCode
            settings[statisticsWorkerIdKey] = appSettings.statisticsWorkerId
            settings[statisticsWorkerEnabledKey] = appSettings.statisticsWorkerEnabled
            settings[fontSizeIdKey] = appSettings.fontSizeId
            settings[quizWasStartedKey] = appSettings.quizWasStarted
            settings[currentUserIdKey] = appSettings.currentUserId
            settings[currentLanguageIdKey] = appSettings.currentLanguageId
            settings[currentLanguageCodeKey] = appSettings.currentLanguageCode
            settings[currentVersionIdKey] = appSettings.currentVersionId
            settings[currentVersionCodeKey] = appSettings.currentVersionCode
            settings[currentOrganizationIdKey] = appSettings.currentOrganizationId
            settings[currentTourIdKey] = appSettings.currentTourId
            settings[currentSectionIdKey] = appSettings.currentSectionId
            settings[currentItemIdKey] = appSettings.currentItemId
        }
    }

    /**
     * Returns the current stored record; on a store that has never been written, every field comes
     * back as its default.
     */
    override suspend fun getAppSettings(): AppSettings {
        val filesDirKey =
            stringPreferencesKey(name = "$appPackageName.files_dir")
        val installedFromPlayStoreKey =
            booleanPreferencesKey(name = "$appPackageName.installed_from_play_store")
        val statisticsEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.statistics_enabled")
        val detectionEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.detection_enabled")
        val deviceLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.device_language_code")
        val initialLanguageIdKey =
            longPreferencesKey(name = "$appPackageName.initial_language_id")
        val initialLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.initial_language_code")
        val statisticsWorkerIdKey =
            intPreferencesKey(name = "$appPackageName.statistics_worker_id")
        val statisticsWorkerEnabledKey =
            booleanPreferencesKey(name = "$appPackageName.statistics_worker_enabled")
        val fontSizeIdKey =
            intPreferencesKey(name = "$appPackageName.font_size_id")
        val quizWasStartedKey =
            booleanPreferencesKey(name = "$appPackageName.quiz_was_started")
        val currentUserIdKey =
            longPreferencesKey(name = "$appPackageName.current_user_id")
        val currentLanguageIdKey =
            longPreferencesKey(name = "$appPackageName.current_language_id")
        val currentLanguageCodeKey =
            stringPreferencesKey(name = "$appPackageName.current_language_code")
        val currentVersionIdKey =
            longPreferencesKey(name = "$appPackageName.current_version_id")
        val currentVersionCodeKey =
            stringPreferencesKey(name = "$appPackageName.current_version_code")
        val currentOrganizationIdKey =
            longPreferencesKey(name = "$appPackageName.current_organization_id")
        val currentTourIdKey =
            longPreferencesKey(name = "$appPackageName.current_tour_id")
        val currentSectionIdKey =
            longPreferencesKey(name = "$appPackageName.current_section_id")
        val currentItemIdKey =
            longPreferencesKey(name = "$appPackageName.current_item_id")

        // first() takes a single snapshot and stops collecting, so later writes are not observed;
        // read errors are not caught here and propagate to the caller.
        val settings = context.dataStore.data.first()
        // Absent strings become "" and absent booleans false; for example, a store never written
        // yields filesDir "" and installedFromPlayStore false.
        val filesDir = settings[filesDirKey] ?: ""
        val installedFromPlayStore = settings[installedFromPlayStoreKey] ?: false
        val statisticsEnabled = settings[statisticsEnabledKey] ?: false
        val detectionEnabled = settings[detectionEnabledKey] ?: false
        val deviceLanguageCode = settings[deviceLanguageCodeKey] ?: ""
        // Absent numeric fields default to -1 (Long for the ids, Int for statisticsWorkerId and
        // fontSizeId), so -1 marks a value never set; a stored -1 reads the same as a missing key.
        val initialLanguageId = settings[initialLanguageIdKey] ?: -1L
        val initialLanguageCode = settings[initialLanguageCodeKey] ?: ""
        val statisticsWorkerId = settings[statisticsWorkerIdKey] ?: -1
        val statisticsWorkerEnabled = settings[statisticsWorkerEnabledKey] ?: false
        val fontSizeId = settings[fontSizeIdKey] ?: -1
        val quizWasStarted = settings[quizWasStartedKey] ?: false
        val currentUserId = settings[currentUserIdKey] ?: -1L
        val currentLanguageId = settings[currentLanguageIdKey] ?: -1L
        val currentLanguageCode = settings[currentLanguageCodeKey] ?: ""
        val currentVersionId = settings[currentVersionIdKey] ?: -1L
        val currentVersionCode = settings[currentVersionCodeKey] ?: ""
        val currentOrganizationId = settings[currentOrganizationIdKey] ?: -1L
        val currentTourId = settings[currentTourIdKey] ?: -1L
        val currentSectionId = settings[currentSectionIdKey] ?: -1L
        val currentItemId = settings[currentItemIdKey] ?: -1L
        return AppSettings(
            filesDir = filesDir,
            installedFromPlayStore = installedFromPlayStore,
            statisticsEnabled = statisticsEnabled,
            detectionEnabled = detectionEnabled,
            deviceLanguageCode = deviceLanguageCode,
            initialLanguageId = initialLanguageId,
            initialLanguageCode = initialLanguageCode,
            statisticsWorkerId = statisticsWorkerId,
            statisticsWorkerEnabled = statisticsWorkerEnabled,
            fontSizeId = fontSizeId,
            quizWasStarted = quizWasStarted,
            currentUserId = currentUserId,
            currentLanguageId = currentLanguageId,
            currentLanguageCode = currentLanguageCode,
            currentVersionId = currentVersionId,
            currentVersionCode = currentVersionCode,
            currentOrganizationId = currentOrganizationId,
            currentTourId = currentTourId,
            currentSectionId = currentSectionId,
            currentItemId = currentItemId,
        )
    }

    /**
     * Holds the per-prefix instance registry, shared across the whole process.
     */
    companion object {

        /**
         * Keyed by appPackageName; entries are never removed, so each instance, its context and
         * its DataStore live as long as the class is loaded. It is a plain HashMap, so every
         * access goes through the synchronized block.
         */
        private val instances = HashMap<String, ApplicationDataSettings>()

        /**
         * Returns one shared ApplicationDataSettingsImpl per appPackageName. The lock is the
         * companion object.
         */
        fun getInstance(
            context: Context,
            appPackageName: String,
        ): ApplicationDataSettings {
            // The lock covers the lookup and the construction of the returned object.
            return synchronized(this) {
                // getOrPut runs the factory only when the prefix is absent; a later call with the
                // same prefix but a different context gets the first instance, and the new context
                // is ignored.
                instances.getOrPut(appPackageName) {
                    // The application context is stored rather than the caller's, so the
                    // long-lived instance does not hold on to an Activity or other short-lived
                    // context.
                    ApplicationDataSettingsImpl(
                        context = context.applicationContext,
                        appPackageName = appPackageName,
                    )
                }
            }
        }

    }

}
