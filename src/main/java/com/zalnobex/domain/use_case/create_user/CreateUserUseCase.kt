/*
 * Creates a new user from the stored app settings and makes it the current user. invoke reads the
 * settings, builds a User with a random id and a prefixed id string, and saves it. For installs
 * not from the Play Store it then copies the current user's downloads to the new user. Settings
 * whose currentUserId is the new id are saved only after those writes succeed. Each repository
 * call goes through a helper that turns RepositoryResult.Error into null, an empty list or false,
 * so invoke works with plain values and maps any failure to CreateUserResult.Error.
 */
package com.zalnobex.domain.use_case.create_user

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.User
import com.zalnobex.domain.util.DateHelper
import kotlin.random.Random

class CreateUserUseCase(private val _repository: Repository) {
    suspend operator fun invoke(): CreateUserResult  {
        val appSettings: AppSettings? = this.getAppSettings()

        if (appSettings == null) {
            // App settings could not be loaded
            return CreateUserResult.Error
        } else {
            // Define properties
            // The id is drawn from 1 until Long.MAX_VALUE, so it is never zero or negative.
            val userId = Random.nextLong(
                from = 1L,
                until = Long.MAX_VALUE
            )
            // With userId 42 this is "Android-42" for a Play Store install; otherwise the branch
            // below makes it "Device-42".
            var urlToDownload = "Android-$userId"
            if (!appSettings.installedFromPlayStore) {
                urlToDownload = "Device-$userId"
            }
            val currentDate = DateHelper.currentDate
            val languageCode = appSettings.deviceLanguageCode
            // Arguments are positional, so their order must match the User constructor; the two
            // empty strings and four empty lists start those fields blank.
            val newUser = User(
                userId,
                urlToDownload,
                languageCode,
                currentDate,
                appSettings.statisticsEnabled,
                appSettings.detectionEnabled,
                appSettings.installedFromPlayStore,
                "",
                "",
                appSettings.currentLanguageId,
                appSettings.currentLanguageCode,
                appSettings.currentVersionId,
                appSettings.currentVersionCode,
                appSettings.currentOrganizationId,
                appSettings.currentTourId,
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf()
            )

            // Create a new user
            if (!saveUser(newUser)) {
                // Nothing has been written by this use case yet, so the stored settings are
                // unchanged.
                return CreateUserResult.Error
            } else {
                // Copy the downloads of the current user to the new user
                if (!appSettings.installedFromPlayStore) {
                    val currentUserId = appSettings.currentUserId
                    // A repository error comes back as an empty list, the same as having no
                    // downloads, so an empty list is then passed to saveDownloads.
                    val downloadIdsForUserId = getDownloads(currentUserId)

                    // Use IDs to create downloads for new User
                    // One generator for all copies, so downloads copied in the same millisecond get different ids.
                    val random = Random.Default
                    val downloads = downloadIdsForUserId.map {
                        val id = random.nextLong(
                            from = 1L,
                            until = Long.MAX_VALUE
                        )
                        // Each copy keeps the organization, tour, version and language ids, but
                        // gets a fresh id, the currentDate2 timestamp and the new user's id.
                        Download(
                            id,
                            DateHelper.currentDate2,
                            it.organizationId,
                            it.tourId,
                            it.versionId,
                            it.languageId,
                            newUser.id
                        )
                    }

                    // Save downloads
                    if (!saveDownloads(downloads)) {
                        // The new user stays saved, but currentUserId still names the old user
                        // because settings are written only later.
                        return CreateUserResult.Error
                    }
                }
            }

            // Use new userId as current user inside appSettings
            val newAppSettings = appSettings.copy(
                currentUserId = newUser.id
            )
            // Saving the settings last means the current user switches only after the user and any
            // copied downloads are stored.
            val isAppSettingsSaved = saveAppSettings(newAppSettings)
            if (!isAppSettingsSaved) {
                return CreateUserResult.Error
            }

            // Everything went fine
            return CreateUserResult.Success(true)
        }
    }

    suspend fun getAppSettings(): AppSettings? {
       // Returns null when the repository reports an error, which makes invoke return
       // CreateUserResult.Error.
       return when (val appSettingsResult = _repository.getAppSettings()) {
           is RepositoryResult.Success -> appSettingsResult.data.value
           is RepositoryResult.Error -> null
       }
    }

    private suspend fun saveUser(user: User): Boolean {
        // A Success carries the Boolean itself, so a Success holding false also counts as failure.
        return when (val addUserResult = _repository.saveUser(user)) {
            is RepositoryResult.Success -> addUserResult.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun getDownloads(currentUserId: Long): List<Download> {
        // A repository error and a user with no downloads both yield an empty list.
        return when (val getDownloadsResult = _repository.getDownloadsByUserId(currentUserId)) {
            is RepositoryResult.Success -> getDownloadsResult.data.value
            is RepositoryResult.Error -> emptyList()
        }
    }

    private suspend fun saveDownloads(downloads: List<Download>): Boolean {
        // As with saveUser, a Success holding false is treated as failure.
        return when (val addDownloadsResult = _repository.saveDownloads(downloads)) {
            is RepositoryResult.Success -> addDownloadsResult.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun saveAppSettings(appSettings: AppSettings): Boolean {
        return when (val addAppSettingsResult = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> addAppSettingsResult.data
            is RepositoryResult.Error -> false
        }
    }
}
