/*
 * Implements DataSource as one shared instance over a local database source, a remote source and a
 * settings store. Most public methods switch to the IO dispatcher, map models to local models,
 * make one local call and turn its LocalResult into a DataResult: data goes back through
 * asDataModel, errors through getDataResultErrorFromLocalError. Reads with translations get a map
 * from each entity to its translation list and attach the mapped translations to the mapped
 * parent. Single-object forms of those reads keep the first entry and report an empty map as a
 * loading error. loadData and loadFile use the remote source instead.
 */
package com.zalnobex.data_source

import android.content.Context
import com.zalnobex.data_source.data_store.ApplicationDataSettings
import com.zalnobex.data_source.data_store.ApplicationDataSettingsImpl
import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalDataSourceImpl
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.local.model.GalleryImage as LocalGalleryImage
import com.zalnobex.data_source.local.model.GalleryImageTranslation as LocalGalleryImageTranslation
import com.zalnobex.data_source.local.model.Version as VersionModel
import com.zalnobex.data_source.local.model.VersionTranslation as LocalVersionTranslation
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.AppSettings
import com.zalnobex.data_source.model.ConcludedItem
import com.zalnobex.data_source.model.Download
import com.zalnobex.data_source.model.FavoriteItem
import com.zalnobex.data_source.model.GalleryImage
import com.zalnobex.data_source.model.GalleryImageTranslation
import com.zalnobex.data_source.model.Item
import com.zalnobex.data_source.model.ItemTranslation
import com.zalnobex.data_source.model.Language
import com.zalnobex.data_source.model.Organization
import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.model.Session
import com.zalnobex.data_source.model.SlideshowImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.Statistic
import com.zalnobex.data_source.model.Tour
import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.model.User
import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.model.VersionTranslation
import com.zalnobex.data_source.model.ViewedItem
import com.zalnobex.data_source.remote.RemoteDataSource
import com.zalnobex.data_source.remote.RemoteDataSourceImpl
import com.zalnobex.data_source.remote.RemoteResult
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Instances come only from getInstance, because the constructor is private. The remote and local
 * sources are internal rather than private, so any code in the same module that holds this
 * instance can read them; the settings store and the dispatcher stay private. The dispatcher is a
 * constructor value, and every public method runs its store work inside withContext on it, so
 * these suspend methods can be called from any dispatcher without blocking it.
 */
class DataSourceImpl private constructor(
    internal val _remoteDataSource: RemoteDataSource,
    internal val _localDataSource: LocalDataSource,
    private val _applicationDataSettings: ApplicationDataSettings,
    private val _ioDispatcher : CoroutineDispatcher
) : DataSource {

    companion object {
        /**
         * For Singleton instantiation.
         */
        @Volatile private var INSTANCE: DataSource? = null

        /**
         * Returns the shared instance, building it on the first call from the singleton remote
         * source, local source and settings store plus Dispatchers.IO. Only the first call's
         * context and appPackageName are used: a first call with package "a" and a later one with
         * package "b" both get the instance built for "a". The lock is taken on every call,
         * including those after creation, so two threads racing on the first call cannot build two
         * instances.
         */
        fun getInstance(context: Context, appPackageName: String): DataSource {
            return synchronized(this) {
                // The elvis operator returns the stored instance when there is one; otherwise a
                // new instance is constructed and passed through also, which stores it and still
                // yields it as the value of the synchronized block.
                INSTANCE ?: DataSourceImpl(RemoteDataSourceImpl.getInstance(),
                    LocalDataSourceImpl.getInstance(context, appPackageName),
                    ApplicationDataSettingsImpl.getInstance(context, appPackageName),
                    Dispatchers.IO)
                    .also {
                        // Stored while the lock is held, so the next caller on any thread takes
                        // the elvis short path instead of building another instance.
                        INSTANCE = it
                    }
            }
        }
    }

    /**
     * Reports Success(true) once setAppSettings returns. There is no error branch, so an exception
     * from the mapping or from the settings store escapes to the caller as an exception instead of
     * becoming a DataResult.Error.
     */
    override suspend fun saveAppSettings(appSettings: AppSettings): DataResult<Boolean> =
        withContext(_ioDispatcher) {
            // The app-level settings are converted to the settings store's own model before they
            // are written.
            _applicationDataSettings.setAppSettings(appSettings.asLocalModel())
            DataResult.Success(true)
        }

    /**
     * Reads from the settings store, not the database, and always wraps the mapped value in
     * Success; a failure there surfaces as an exception from this suspend call, not as a
     * DataResult.Error.
     */
    override suspend fun getAppSettings(): DataResult<AppSettings> =
        withContext(_ioDispatcher) {
            val appSettings = _applicationDataSettings.getAppSettings()
            DataResult.Success(appSettings.asDataModel())
        }

    //For Language Model
    override suspend fun insertLanguages(languages: List<Language>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            // Every language is mapped with asLocalModel before the single batch call, and on
            // success the local List<Long> is returned untouched, in the order the local source
            // gives it. An empty input is passed on as an empty list, so what it yields depends
            // only on the local source.
            when (val languageResult = _localDataSource.insertLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    // A local failure does not throw from here: its LocalError is translated by
                    // getDataResultErrorFromLocalError, so the caller always receives a
                    // DataResult.
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Single-row form of the insert: the local Long is wrapped in Success without any check of its
     * value, and language itself is not given the new id.
     */
    override suspend fun insertLanguage(language: Language): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.insertLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Returns the count the local source reports for the batch. A count lower than the list size,
     * even 0, is still a Success here, so a caller that needs every language updated must compare
     * the count with languages.size itself; if the local source reports 2 for three languages, the
     * result is Success(2).
     */
    override suspend fun updateLanguages(languages: List<Language>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.updateLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Same as the batch form for one language; a count other than 1 is passed on as a Success and
     * is not turned into an error.
     */
    override suspend fun updateLanguage(language: Language): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.updateLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Upserts report ids as a List<Long>, like inserts. This layer does not compare the number of
     * ids with the number of languages, and the ids are not written back into the models.
     */
    override suspend fun upsertLanguages(languages: List<Language>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.upsertLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Single upsert: the Long from the local source is passed on as the result, and language is
     * left as given.
     */
    override suspend fun upsertLanguage(language: Language): DataResult<Long> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.upsertLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Success holds the count the local source reports. This method raises no error of its own
     * when that count is smaller than the list, so languages that match no stored row only show up
     * as a lower count.
     */
    override suspend fun deleteLanguages(languages: List<Language>): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.deleteLanguages(languages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Deletes one language given as a full model; which of its fields pick the row is left to the
     * local source.
     */
    override suspend fun deleteLanguage(language: Language): DataResult<Int> =

        withContext(_ioDispatcher) {
            when (val languageResult = _localDataSource.deleteLanguage(language.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    /**
     * Deletes by key alone, so the caller needs no full Language. The id goes straight through
     * without a range check, so 0 or a negative id simply reaches the local source.
     */
    override suspend fun deleteLanguageById(id: Long): DataResult<Int> =

        withContext(_ioDispatcher) {

            when (val languageResult = _localDataSource.deleteLanguageById(id)) {
                is LocalResult.Success -> DataResult.Success(languageResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguages(): DataResult<List<Language>> =

        withContext(_ioDispatcher) {

            // Each stored language is mapped with asDataModel in the order the local source
            // returns them. An empty table gives Success with an empty list, because mapping an
            // empty list yields an empty list, not an error.
            when (val languageResult = _localDataSource.getLanguages()) {
                is LocalResult.Success -> {
                    DataResult.Success(languageResult.data.map {  local_language ->
                        local_language.asDataModel()
                    })
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguageById(id: Long): DataResult<Language> =

        withContext(_ioDispatcher) {
            // Whether an unknown id is an error is decided by the local source; this method only
            // maps a Success value or translates the LocalError.
            when (val languageResult = _localDataSource.getLanguageById(id)) {
                is LocalResult.Success -> {
                    DataResult.Success(languageResult.data.asDataModel())
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    override suspend fun getLanguageByCode(code: String): DataResult<Language> =

        withContext(_ioDispatcher) {
            // Looks the language up by its code string instead of its id; the code is passed on as
            // given, with no trimming or case change applied here.
            when (val languageResult = _localDataSource.getLanguageByCode(code)) {
                is LocalResult.Success -> {
                    DataResult.Success(languageResult.data.asDataModel())
                }
                is LocalResult.Error -> {

                    getDataResultErrorFromLocalError(languageResult.localError)
                }
            }
        }

    //For Version Model
    override suspend fun insertVersions(versions: List<Version>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            // Same shape as the language writes: each Version is mapped to the local VersionModel,
            // one batch call is made, and the id list is passed through on success without being
            // written back into the models.
            when (val versionResult = _localDataSource.insertVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun insertVersion(version: Version): DataResult<Long> =

        withContext(_ioDispatcher) {
            // Returns the single id from the local insert wrapped in Success; version.id is not
            // updated with it.
            when (val versionResult = _localDataSource.insertVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun updateVersions(versions: List<Version>): DataResult<Int> =

        withContext(_ioDispatcher) {
            // Returns the updated-row count for the batch; as with languages, a count smaller than
            // the list is not turned into an error here.
            when (val versionResult = _localDataSource.updateVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun updateVersion(version: Version): DataResult<Int> =

        withContext(_ioDispatcher) {
            // Single update; the Int from the local source is passed on as it is, with no check
            // that it equals 1.
            when (val versionResult = _localDataSource.updateVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun upsertVersions(versions: List<Version>): DataResult<List<Long>> =

        withContext(_ioDispatcher) {
            // Batch upsert of versions; the returned ids are not written back into the Version
            // objects, unlike the slideshow image upserts further down.
            when (val versionResult = _localDataSource.upsertVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun upsertVersion(version: Version): DataResult<Long> =

        withContext(_ioDispatcher) {
            // Single upsert; the id is returned but not assigned to version.id.
            when (val versionResult = _localDataSource.upsertVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersions(versions: List<Version>): DataResult<Int> =

        withContext(_ioDispatcher) {
            // Batch delete; the count comes back unchanged, and a short count is still a Success.
            when (val versionResult = _localDataSource.deleteVersions(versions.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersion(version: Version): DataResult<Int> =

        withContext(_ioDispatcher) {
            // Deletes one version given as a model. This method only calls deleteVersion, so it
            // makes no call to remove the version's translations or downloads; those have their
            // own delete-by-version-id methods.
            when (val versionResult = _localDataSource.deleteVersion(version.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun deleteVersionById(id: Long): DataResult<Int> =

        withContext(_ioDispatcher) {

            // Deletes by id; this method makes no separate call for the version's translations or
            // downloads, and the id is not checked before it is passed on.
            when (val versionResult = _localDataSource.deleteVersionById(id)) {
                is LocalResult.Success -> DataResult.Success(versionResult.data)
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(versionResult.localError)
                }
            }
        }

    override suspend fun getVersions(): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            // The labelled return@withContext hands the when value back as the block's result, the
            // same as leaving it as the last expression. No translations are attached here; only
            // the WithTranslations reads below add them.
            return@withContext when (val result = _localDataSource.getVersions()) {
                is LocalResult.Success -> DataResult.Success(data = result.data.map { localVersion ->
                    localVersion.asDataModel()
                })

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionById(id: Long): DataResult<Version> =
        withContext(_ioDispatcher) {
            // The named argument id = id only labels the value; the caller's id is passed
            // unchanged and the version comes back without translations.
            return@withContext when (val result = _localDataSource.getVersionById(id = id)) {
                is LocalResult.Success -> DataResult.Success(data = result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionByCode(code: String): DataResult<Version> =
        withContext(_ioDispatcher) {
            // Looks a version up by code; like getLanguageByCode, the string is passed on as given
            // and the result has no translations attached.
            return@withContext when (val result = _localDataSource.getVersionByCode(code = code)) {
                is LocalResult.Success -> DataResult.Success(data = result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionsWithTranslations(): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionsWithTranslations()) {
                is LocalResult.Success -> {
                    // Each map entry pairs a local version with its local translations. For a map
                    // {V1 to [T1, T2], V2 to []}, the result is [V1 mapped with [T1, T2] mapped,
                    // V2 mapped with none], in the map's iteration order.
                    DataResult.Success(data = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            // apply returns the mapped version after its translations list has
                            // been extended, so the lambda yields the filled model; translations
                            // must be a mutable list on the data model for addAll to compile.
                            this.translations.addAll(versionTranslations)
                        }
                    })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Version>> =
        withContext(_ioDispatcher) {
            // The local source does the language filtering; this code maps whatever entries come
            // back, and an entry whose translation list is empty becomes a version with no
            // translations.
            return@withContext when (val result = _localDataSource.getVersionsWithTranslationsByLanguageId(languageId = languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionWithTranslationsById(id: Long): DataResult<Version> =
        withContext(_ioDispatcher) {
            return@withContext when (val result = _localDataSource.getVersionWithTranslationsById(id = id)) {
                is LocalResult.Success -> {
                    // Builds the full list exactly as the plural reads do, then keeps only the
                    // first element.
                    val versions = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    }
                    // An empty map, for example when the local source finds nothing for this id,
                    // becomes LOADING_MODEL_ERROR instead of a Success. If the map held two
                    // entries, only the first in iteration order would be returned and the second
                    // would be dropped.
                    if (versions.isNotEmpty()) {
                        DataResult.Success(data = versions[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionWithTranslationsByCode(code: String): DataResult<Version> =
        withContext(_ioDispatcher) {
            // Same pattern as the lookup by id, keyed by the version code instead; the code string
            // is passed on unchanged.
            return@withContext when (val result = _localDataSource.getVersionWithTranslationsByCode(code = code)) {
                is LocalResult.Success -> {
                    val versions = result.data.map { mapVersionAndTranslation ->
                        val versionTranslations = mapVersionAndTranslation.value.map { localTranslation ->
                            localTranslation.asDataModel()
                        }
                        mapVersionAndTranslation.key.asDataModel().apply {
                            this.translations.addAll(versionTranslations)
                        }
                    }
                    // An empty result becomes LOADING_MODEL_ERROR; versions[0] is read only after
                    // the emptiness check, so it cannot throw an index error.
                    if (versions.isNotEmpty()) {
                        DataResult.Success(data = versions[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    // Maps each local version with its translations and returns the first one;
    // an empty result is reported as a loading error.
    override suspend fun getVersionWithTranslationByVersionIdAndLanguageId(
        id: Long,
        languageId: Long
    ): DataResult<Version> = withContext(_ioDispatcher) {
        // The explicit LinkedHashMap type fixes the iteration order to insertion order, so the
        // first element taken below is the first entry the local source inserted.
        when (val result: LocalResult<LinkedHashMap<VersionModel, MutableList<LocalVersionTranslation>>> =
            _localDataSource.getVersionWithTranslationByVersionIdAndLanguageId(
                versionId = id,
                languageId = languageId
            )) {
            is LocalResult.Success -> {
                // Translations are mapped first and then added to the mapped version; this@apply
                // names the version explicitly, which is the same receiver a bare this would give.
                val dataModels: List<Version> = result.data.map { entry ->
                    val translations =
                        entry.value.map { it.asDataModel() }
                    entry.key.asDataModel().apply {
                        this@apply.translations.addAll(translations)
                    }
                }
                // isEmpty is checked before get(0), so a map with no entries yields the loading
                // error rather than an IndexOutOfBoundsException.
                if (dataModels.isEmpty())
                    getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                else DataResult.Success(dataModels.get(0))
            }

            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun insertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Version translations are written through their own local model; the ids come back in
            // a List<Long> in the local source's order and are not written back into the given
            // translations.
            when (val result =
                _localDataSource.insertVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertVersionTranslation(
        versionTranslation: VersionTranslation
    ): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single translation insert; the generated id is returned but not written into
            // versionTranslation.
            when (val result =
                _localDataSource.insertVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch update of version translations; the count passes through unchanged, even when
            // it is smaller than the list.
            when (val result =
                _localDataSource.updateVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; only the Int count is returned, with no check that it equals 1.
            when (val result =
                _localDataSource.updateVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun upsertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert of translations; ids come back as a list, with no check of its size
            // against the input.
            when (val result =
                _localDataSource.upsertVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertVersionTranslation(
        versionTranslation: VersionTranslation
    ): DataResult<Long> {
        // Uses a block body with an explicit return instead of an expression body; the result is
        // the same DataResult<Long> that the expression form would give.
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.upsertVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }
    }


    override suspend fun deleteVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete of translations given as models; the count passes through.
            when (val result =
                _localDataSource.deleteVersionTranslations(versionTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun deleteVersionTranslationsByVersionId(versionId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes every translation of one version in a single call and returns the count;
            // this method makes no call that touches the version row itself.
            when (val result: LocalResult<Int> =
                _localDataSource.deleteVersionTranslationsByVersionId(versionId = versionId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun deleteVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes one translation given as a model; which fields pick the row is left to the
            // local source.
            when (val result =
                _localDataSource.deleteVersionTranslation(versionTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun deleteVersionTranslationByVersionIdAndLanguageId(
        versionId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Picks one translation by the pair of version id and language id rather than by its
            // own key. The named arguments keep the two Long values from being swapped, which the
            // compiler would not catch.
            when (val result =
                _localDataSource.deleteVersionTranslationByVersionIdAndLanguageId(
                    versionId = versionId,
                    languageId = languageId
                )) {
                is LocalResult.Success -> DataResult.Success(
                    result.data
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getVersionTranslations(): DataResult<List<VersionTranslation>> =
        withContext(_ioDispatcher) {
            // Reads every version translation of every version; an empty store gives Success with
            // an empty list.
            when (val result: LocalResult<List<LocalVersionTranslation>> =
                _localDataSource.getVersionTranslations()) {
                is LocalResult.Success -> {
                    DataResult.Success(result.data.map { it.asDataModel() })
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun getVersionTranslationsByVersionId(
        versionId: Long
    ): DataResult<List<VersionTranslation>> = withContext(_ioDispatcher) {
        // All translations of one version, in the local source's order, each mapped with
        // asDataModel; a version with no translations gives an empty list, not an error.
        when (val result: LocalResult<List<LocalVersionTranslation>> =
            _localDataSource.getVersionTranslationsByVersionId(
                versionId = versionId
            )) {
            is LocalResult.Success -> {
                DataResult.Success(result.data.map { it.asDataModel() })
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }


    override suspend fun getVersionTranslationByVersionIdAndLanguageId(
        versionId: Long,
        languageId: Long
    ): DataResult<VersionTranslation> = withContext(_ioDispatcher) {
        // One translation for a version in one language; whether a missing pair is an error is up
        // to the local source, as this code only maps a Success or translates the error.
        when (val result: LocalResult<LocalVersionTranslation> =
            _localDataSource.getVersionTranslationByVersionIdAndLanguageId(
                versionId = versionId,
                languageId = languageId
            )) {
            is LocalResult.Success -> {
                DataResult.Success(
                    result.data.asDataModel()
                )
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(
                result.localError
            )
        }
    }

    // Organizations operations
    override suspend fun insertOrganizations(organizations: List<Organization>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Organizations follow the same write pattern: map all, one local call, ids passed
            // through on success and not written back into the models.
            when (val result = _localDataSource.insertOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertOrganization(organization: Organization): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single insert; the id is returned but not assigned to organization.
            when (val result = _localDataSource.insertOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganizations(organizations: List<Organization>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Returns the updated count for the batch; a short count is still a Success.
            when (val result = _localDataSource.updateOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganization(organization: Organization): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; the count passes through without the check that it equals 1 which
            // updateSlideshowImage applies.
            when (val result = _localDataSource.updateOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganizations(organizations: List<Organization>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the id list passes through in the local source's order.
            when (val result = _localDataSource.upsertOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganization(organization: Organization): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert; the id passes through and organization is left as given.
            when (val result = _localDataSource.upsertOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizations(organizations: List<Organization>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when (val result = _localDataSource.deleteOrganizations(organizations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganization(organization: Organization): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes one organization given as a model. Its tours are not removed by this method;
            // deleteToursByOrganizationId does that as a separate call.
            when (val result = _localDataSource.deleteOrganization(organization.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes by id; the id is passed on without validation, and the organization's tours
            // and translations are not touched by this method.
            when (val result = _localDataSource.deleteOrganizationById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizations(): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            // Every organization, mapped one by one, with no translations attached.
            when (val result = _localDataSource.getOrganizations()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationById(id: Long): DataResult<Organization> =
        withContext(_ioDispatcher) {
            // One organization by id, with no translations attached; missing ids are handled by
            // the local source.
            when (val result = _localDataSource.getOrganizationById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationsWithTranslations(): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            // The lambda parameter named map is one map entry: its key is the local organization
            // and its value that organization's translation list. Translations are mapped inline
            // inside addAll, which gives the same result as mapping them first.
            when (val result = _localDataSource.getOrganizationsWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    result.data.map { map ->
                        map.key.asDataModel().apply {
                            translations.addAll(map.value.map { it.asDataModel() })
                        }
                    }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Organization>> =
        withContext(_ioDispatcher) {
            // Filtering by language is done by the local source; the mapping here is the same as
            // for the unfiltered read.
            when (val result =
                _localDataSource.getOrganizationsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { map ->
                    map.key.asDataModel().apply {
                        translations.addAll(map.value.map { it.asDataModel() })
                    }
                })

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationWithTranslationsById(id: Long): DataResult<Organization> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getOrganizationWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    // Builds the full list of organizations with translations, then keeps only the
                    // first.
                    val models = result.data.map { map ->
                        map.key.asDataModel().apply {
                            translations.addAll(map.value.map { it.asDataModel() })
                        }
                    }
                    // An empty list yields LOADING_MODEL_ERROR; models[0] is only read when at
                    // least one entry exists.
                    if (models.isNotEmpty())
                        DataResult.Success(models[0])
                    else
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(
        id: Long,
        languageId: Long
    ): DataResult<Organization> =
        withContext(_ioDispatcher) {
            // id and languageId are passed by position, so their order must match the local
            // method's parameters; both are Long, so a swap would still compile.
            when(val result = _localDataSource.getOrganizationWithTranslationByOrganizationIdAndLanguageId(
                id,
                languageId)){
                is LocalResult.Success -> {
                    // Each entry's translations are mapped first and handed through let to the
                    // apply that adds them to the mapped organization, so the lambda yields the
                    // filled organization.
                    val mergedOrganizationWithTranslations = result.data.entries.map { organization ->
                        organization.value.map { it.asDataModel() }
                            .let { organization.key.asDataModel().apply { translations.addAll(it) } }
                    }
                    // An empty result becomes LOADING_MODEL_ERROR; otherwise element 0, the first
                    // entry in map iteration order, is returned.
                    if (mergedOrganizationWithTranslations.isNotEmpty()){
                        DataResult.Success(mergedOrganizationWithTranslations[0])
                    }else{
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Organization translations use the same write pattern as the other translation
            // tables: map all, one call, ids passed through.
            when(val result = _localDataSource.insertOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single insert; the id comes back wrapped in Success and is not written into the
            // model.
            when(val result = _localDataSource.insertOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            when(val result = _localDataSource.updateOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; the count passes through with no check of its value.
            when(val result = _localDataSource.updateOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through in the local source's order.
            when(val result = _localDataSource.upsertOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            when(val result = _localDataSource.upsertOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when(val result = _localDataSource.deleteOrganizationTranslations(
                organizationTranslations.map { it.asLocalModel() })){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes all translations of one organization and returns how many the local source
            // reports; the organization row is not touched here.
            when(val result = _localDataSource.deleteOrganizationTranslationsByOrganizationId(
                organizationId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes one translation given as a model.
            when(val result = _localDataSource.deleteOrganizationTranslation(
                organizationTranslation.asLocalModel())){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(
        organizationId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The two ids are passed by position, organization first and language second; both are
            // Long, so the order is not checked by the compiler.
            when(val result = _localDataSource.deleteOrganizationTranslationByOrganizationIdAndLanguageId(
                organizationId,
                languageId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationTranslations(): DataResult<List<OrganizationTranslation>> =
        withContext(_ioDispatcher) {
            // Every organization translation, mapped one by one; an empty store gives an empty
            // list.
            when(val result = _localDataSource.getOrganizationTranslations()){
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<List<OrganizationTranslation>> =
        withContext(_ioDispatcher) {
            // Translations of one organization only, passed by position as a single id.
            when(val result = _localDataSource.getOrganizationTranslationsByOrganizationId(
                organizationId)){
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(
        organizationId: Long, languageId: Long
    ): DataResult<OrganizationTranslation> =
        withContext(_ioDispatcher) {
            // One translation for an organization in one language; the labelled return hands the
            // when value out of withContext.
            return@withContext when (val result =
                _localDataSource.getOrganizationTranslationByOrganizationIdAndLanguageId(
                    organizationId, languageId
                )) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Delegates the whole insert to insertToursBlock inside the IO context and returns its
     * DataResult<List<Long>> unchanged; this method itself does no mapping or error translation.
     */
    override suspend fun insertTours(tours: List<Tour>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Inside withContext the plain 'this' is the CoroutineScope; the block, an extension of
            // this data source, gets this instance and its local source as the outer receiver.
            return@withContext insertToursBlock(tours)
        }

    /**
     * Single tour insert, handed to insertTourBlock in the same way, with its DataResult<Long>
     * returned as it comes.
     */
    override suspend fun insertTour(tour: Tour): DataResult<Long> =
        withContext(_ioDispatcher) {
            return@withContext insertTourBlock(tour)
        }

    /**
     * Batch update handed to updateToursBlock; the Int result is returned as it comes.
     */
    override suspend fun updateTours(tours: List<Tour>): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext updateToursBlock(tours)
        }

    /**
     * Single update handed to updateTourBlock.
     */
    override suspend fun updateTour(tour: Tour): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext updateTourBlock(tour)
        }

    /**
     * Batch upsert handed to upsertToursBlock; the id list is returned unchanged.
     */
    override suspend fun upsertTours(tours: List<Tour>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            return@withContext upsertToursBlock(tours)
        }

    /**
     * Single upsert handed to upsertTourBlock.
     */
    override suspend fun upsertTour(tour: Tour): DataResult<Long> =
        withContext(_ioDispatcher) {
            return@withContext upsertTourBlock(tour)
        }

    /**
     * Batch delete handed to deleteToursBlock.
     */
    override suspend fun deleteTours(tours: List<Tour>): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext deleteToursBlock(tours)
        }

    override suspend fun deleteToursByOrganizationId(organizationId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Unlike the surrounding tour writes, this delete calls the local source directly
            // rather than a helper block, and maps the result in place; it removes the tours of
            // one organization in one call.
            return@withContext when (val result = _localDataSource.deleteToursByOrganizationId(organizationId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteTour(tour: Tour): DataResult<Int> = withContext(_ioDispatcher) {
        // Single delete handed to deleteTourBlock.
        return@withContext deleteTourBlock(tour)
    }

    override suspend fun deleteTourById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {
        // Deletes a tour by id directly through the local source; this method makes no call for
        // the tour's sections, which deleteSectionsByTourId handles separately.
        return@withContext when (val result = _localDataSource.deleteTourById(id)) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getTours(): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Every tour mapped with asDataModel, with no translations attached.
        return@withContext when (val result = _localDataSource.getTours()) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursByOrganizationId(organizationId: Long): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Tours belonging to one organization, as the local source selects them.
        return@withContext when (val result = _localDataSource.getToursByOrganizationId(organizationId)) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getTourById(id: Long): DataResult<Tour> = withContext(_ioDispatcher) {
        // One tour by id, with no translations attached.
        return@withContext when (val result = _localDataSource.getTourById(id)) {
            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslations(): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getToursWithTranslations()) {
            is LocalResult.Success -> {
                // Each tour is built in a local val and given its mapped translations before it is
                // returned from the lambda; let then wraps the whole list in Success. For an empty
                // map this gives Success with an empty list.
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Same mapping as getToursWithTranslations, over the tours of one organization.
        when (val result = _localDataSource.getToursWithTranslationsByOrganizationId(organizationId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByLanguageId(languageId: Long):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Same mapping over the result the local source filters by language.
        when (val result = _localDataSource.getToursWithTranslationsByLanguageId(languageId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(
        organizationId: Long,
        languageId: Long
    ):
            DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Organization id and language id are passed by position in that order; the mapping is the
        // same as the other tour reads.
        when (val result = _localDataSource.getToursWithTranslationsByOrganizationIdAndLanguageId(
            organizationId, languageId)) {
            is LocalResult.Success -> {
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map {it.asDataModel()})
                    model
                }.let { DataResult.Success(it)  }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getTourWithTranslationsById(id: Long): DataResult<Tour> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getTourWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    // Builds the list of tours with translations and then keeps only the first
                    // one.
                    result.data.map {
                        val model = it.key.asDataModel()
                        model.translations.addAll(it.value.map { it.asDataModel() })
                        model
                    }.let {
                        // An empty list becomes LOADING_MODEL_ERROR; it[0] is read only when the
                        // list has an element.
                        if (it.isNotEmpty()) DataResult.Success(it[0]) else getDataResultErrorFromLocalError(
                            LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getTourWithTranslationByTourIdAndLanguageId(
        id: Long, languageId: Long
    ): DataResult<Tour> = withContext(_ioDispatcher) {
        when (val result =
            _localDataSource.getTourWithTranslationByTourIdAndLanguageId(id, languageId)) {
            is LocalResult.Success -> {
                // Same single-tour pattern for one tour in one language: the first entry, or
                // LOADING_MODEL_ERROR when the map is empty. The trailing comma after the error
                // value is allowed in Kotlin argument lists.
                result.data.map {
                    val model = it.key.asDataModel()
                    model.translations.addAll(it.value.map { it.asDataModel() })
                    model
                }.let {
                    if (it.isNotEmpty()) DataResult.Success(it[0]) else getDataResultErrorFromLocalError(
                        LocalDataSource.LocalError.LOADING_MODEL_ERROR,
                    )
                }
            }
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    // Tour Translations
    override suspend fun insertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Every tour translation is mapped to its local model before the batch insert; the ids
            // pass through under the named argument data and are not written back.
            when (val result = _localDataSource.insertTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun insertTourTranslation(tourTranslation: TourTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single insert; the id passes through.
            when (val result = _localDataSource.insertTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            when (val result = _localDataSource.updateTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun updateTourTranslation(tourTranslation: TourTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; the count passes through without a check of its value.
            when (val result = _localDataSource.updateTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun upsertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            when (val result = _localDataSource.upsertTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertTourTranslation(tourTranslation: TourTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            when (val result = _localDataSource.upsertTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun deleteTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when (val result = _localDataSource.deleteTourTranslations(
                tourTranslations.map { tourTranslation -> tourTranslation.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun deleteTourTranslationsByTourId(tourId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes all translations of one tour and returns the count reported by the local
            // source.
            when (val result = _localDataSource.deleteTourTranslationsByTourId(tourId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteTourTranslation(tourTranslation: TourTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes one tour translation given as a model.
            when (val result = _localDataSource.deleteTourTranslation(tourTranslation.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteTourTranslationByTourIdAndLanguageId(
        tourId: Long,
        languageId: Long
    ): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The pair of ids is passed by position, tour first and language second.
            when (val result =
                _localDataSource.deleteTourTranslationByTourIdAndLanguageId(tourId, languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun getTourTranslations(): DataResult<List<com.zalnobex.data_source.model.TourTranslation>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getTourTranslations()) {
                is LocalResult.Success -> {
                    // The return type spells out the full package of TourTranslation; it is the
                    // same class as the imported TourTranslation, so either spelling works.
                    val data: List<com.zalnobex.data_source.model.TourTranslation> =
                        result.data.map { tourTranslationEntity ->
                            tourTranslationEntity.asDataModel()
                        }
                    DataResult.Success(data = data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun getTourTranslationsByTourId(tourId: Long): DataResult<List<com.zalnobex.data_source.model.TourTranslation>> =
        withContext(_ioDispatcher) {
            // Translations of one tour, each mapped with asDataModel; none found gives an empty
            // list.
            when (val result = _localDataSource.getTourTranslationsByTourId(tourId)) {
                is LocalResult.Success -> {
                    val data: List<com.zalnobex.data_source.model.TourTranslation> =
                        result.data.map { tourTranslationEntity ->
                            tourTranslationEntity.asDataModel()
                        }
                    DataResult.Success(data = data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }


    override suspend fun getTourTranslationByTourIdAndLanguageId(
        tourId: Long,
        languageId: Long
    ): DataResult<com.zalnobex.data_source.model.TourTranslation> =
        withContext(_ioDispatcher) {
            // One tour translation for a tour and a language; the single local value is mapped and
            // wrapped.
            when (val result =
                _localDataSource.getTourTranslationByTourIdAndLanguageId(tourId, languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data.asDataModel())
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    //Sections

    override suspend fun insertSections(sections: List<Section>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Sections use the same batch insert pattern: map all, one local call, ids passed
            // through without being written back.
            when (val result = _localDataSource.insertSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun insertSection(section: Section): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single section insert; the id passes through.
            when (val result = _localDataSource.insertSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateSections(sections: List<Section>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            when (val result = _localDataSource.updateSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun updateSection(section: Section): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; the count passes through.
            when (val result = _localDataSource.updateSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertSections(sections: List<Section>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            when (val result = _localDataSource.upsertSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun upsertSection(section: Section): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            when (val result = _localDataSource.upsertSection(section.asLocalModel())) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSections(sections: List<Section>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when (val result = _localDataSource.deleteSections(
                sections.map { section -> section.asLocalModel() }
            )) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSectionsByTourId(tourId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes every section of one tour through a single local call; this method makes no
            // call for the sections' items or translations.
            when (val result = _localDataSource.deleteSectionsByTourId(tourId)) {
                is LocalResult.Success -> {
                    DataResult.Success(data = result.data)
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSection(section: Section): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single delete given as a model; the count passes through.
            when (val localResult = _localDataSource.deleteSection(section.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun deleteSectionById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Delete by id; the count passes through.
            when (val localResult = _localDataSource.deleteSectionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSections(): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            // All sections, mapped with no translations attached.
            when (val localResult = _localDataSource.getSections()) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { section -> section.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsByTourId(tourId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            // Sections of one tour, in the local source's order.
            when (val localResult = _localDataSource.getSectionsByTourId(tourId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { section -> section.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionById(id: Long): DataResult<Section> =
        withContext(_ioDispatcher) {
            // One section by id, with no translations attached.
            when (val localResult = _localDataSource.getSectionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslations(): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSectionsWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        // also returns the same section object that apply would; here the section
                        // is named it, so its own list is reached as it.translations and cannot be
                        // confused with the destructured translations.
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslationsByTourId(tourId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            // Same mapping as the unfiltered read, over the sections of one tour.
            when (val localResult = _localDataSource.getSectionsWithTranslationsByTourId(tourId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Section>> =
        withContext(_ioDispatcher) {
            // Same mapping over the result the local source filters by language.
            when (val localResult =
                _localDataSource.getSectionsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data.map { (section, translations) ->
                    section.asDataModel().also {
                        it.translations.addAll(translations.map { translation -> translation.asDataModel() })
                    }
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }

    override suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(
        tourId: Long, languageId: Long
    ): DataResult<List<Section>> = withContext(_ioDispatcher) {
        // Tour id and language id go by position in that order. The mapped sections are gathered
        // into a val before being wrapped, which gives the same Success as wrapping directly.
        when (val result = _localDataSource.getSectionsWithTranslationsByTourIdAndLanguageId(
            tourId,
            languageId
        )) {
            is LocalResult.Success -> {
                val sections =
                    result.data.map { (section, translations) ->
                        section.asDataModel().apply {
                            this.translations.addAll(translations.map { it.asDataModel() })
                        }
                    }
                DataResult.Success(sections)
            }

            is LocalResult.Error -> {
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }

    override suspend fun getSectionWithTranslationsById(id: Long): DataResult<Section> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSectionWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    val sections =
                        result.data.map { (section, translations) ->
                            section.asDataModel().apply {
                                this.translations.addAll(translations.map { it.asDataModel() })
                            }
                        }
                    // return@withContext leaves the lambda with this value at once; it equals the
                    // value the when would yield anyway. An empty list becomes
                    // LOADING_MODEL_ERROR.
                    return@withContext if (sections.isNotEmpty()) {
                        DataResult.Success(sections[0])
                    } else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getSectionWithTranslationBySectionIdAndLanguageId(
        id: Long, languageId: Long
    ): DataResult<Section> = withContext(_ioDispatcher) {
        when (val result = _localDataSource.getSectionWithTranslationBySectionIdAndLanguageId(
            id,
            languageId
        )) {
            is LocalResult.Success -> {
                val sections =
                    result.data.map { (section, translations) ->
                        section.asDataModel().apply {
                            this.translations.addAll(translations.map { it.asDataModel() })
                        }
                    }
                // The first section with its translation for the language, or LOADING_MODEL_ERROR
                // when the map is empty.
                return@withContext if (sections.isNotEmpty()) {
                    DataResult.Success(sections[0])
                } else {
                    getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
            }

            is LocalResult.Error -> {
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }

    /**
     * The write operations delegate to the helpers beside this class. The whole call runs inside
     * the IO dispatcher context, so callers may invoke it from the main thread.
     */
    override suspend fun insertSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            // The work is done by an InsertSectionTranslations object built with the list and this
            // instance, then run by execute. No return type is written, so it is inferred from the
            // result of execute and must stay compatible with the type DataSource declares, or
            // this override stops compiling.
            InsertSectionTranslations(sectionTranslations, this@DataSourceImpl).execute()
        }

    override suspend fun insertSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            // Single translation insert done through an InsertSectionTranslation object in the
            // same way; the inferred return type comes from execute.
            InsertSectionTranslation(sectionTranslation, this@DataSourceImpl).execute()
        }

    override suspend fun updateSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            // Delegates to updateSectionTranslationsResult; the return type is inferred from that
            // function's result.
            updateSectionTranslationsResult(sectionTranslations)
        }

    override suspend fun updateSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            // Delegates to updateSectionTranslationResult inside the IO context.
            updateSectionTranslationResult(sectionTranslation)
        }

    override suspend fun upsertSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            // Delegates to upsertSectionTranslations2, whose name is used as it stands.
            upsertSectionTranslations2(sectionTranslations)
        }

    override suspend fun upsertSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            // Delegates to upsertSectionTranslation2 inside the IO context.
            upsertSectionTranslation2(sectionTranslation)
        }

    override suspend fun deleteSectionTranslations(sectionTranslations: List<SectionTranslation>) =
        withContext(_ioDispatcher) {
            // Delegates to deleteSectionTranslationsResult inside the IO context.
            deleteSectionTranslationsResult(sectionTranslations)
        }

    override suspend fun deleteSectionTranslationsBySectionId(sectionId: Long) =
        withContext(_ioDispatcher) {
            // This delete calls the local source directly. Its return type is inferred as the
            // common supertype of the Success and the mapped error, which must match what
            // DataSource declares.
            when (val result =
                _localDataSource.deleteSectionTranslationsBySectionId(sectionId)) {
                is LocalResult.Success -> {
                    DataResult.Success((result.data))
                }

                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun deleteSectionTranslation(sectionTranslation: SectionTranslation) =
        withContext(_ioDispatcher) {
            // Delegates to deleteSectionTranslationResult inside the IO context.
            deleteSectionTranslationResult(sectionTranslation)
        }

    override suspend fun deleteSectionTranslationBySectionIdAndLanguageId(
        sectionId: Long, languageId: Long
    ) = withContext(_ioDispatcher) {
        // Section id and language id go by position in that order; the count passes through.
        when (val result =
            _localDataSource.deleteSectionTranslationBySectionIdAndLanguageId(
                sectionId,
                languageId
            )) {
            is LocalResult.Success -> {
                DataResult.Success((result.data))
            }

            is LocalResult.Error -> {
                getDataResultErrorFromLocalError(result.localError)
            }
        }
    }

    /** Section Translations **/

    override suspend fun getSectionTranslations(): DataResult<List<SectionTranslation>> =
        withContext(_ioDispatcher) {
            // Every section translation, mapped one by one. The error is first held in a val and
            // then translated, which changes nothing about the result.
            when (val localDataSourceResult = _localDataSource.getSectionTranslations()) {
                is LocalResult.Success ->
                    DataResult.Success(
                        data = localDataSourceResult.data.map { it.asDataModel() }
                    )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun getSectionTranslationsBySectionId(sectionId: Long): DataResult<List<SectionTranslation>> =
        withContext(_ioDispatcher) {
            // Translations of one section only, selected by the named sectionId argument.
            when (val localDataSourceResult = _localDataSource.getSectionTranslationsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success ->
                    DataResult.Success(
                        data = localDataSourceResult.data.map { it.asDataModel() }
                    )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun getSectionTranslationBySectionIdAndLanguageId(
        sectionId: Long,
        languageId: Long
    ): DataResult<SectionTranslation> = withContext(_ioDispatcher) {
        // One translation for a section in one language; named arguments keep the two Long ids
        // apart.
        when (
            val localDataSourceResult = _localDataSource.getSectionTranslationBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId
            )
        ) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data.asDataModel()
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(error)
            }
        }
    }

    /** Items **/

    override suspend fun insertItems(items: List<Item>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Items are mapped to local models and written in one batch; the ids pass through and
            // are not written back into the items.
            when (val localDataSourceResult = _localDataSource.insertItems(
                items = items.map { it.asLocalModel() }
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun insertItem(item: Item): DataResult<Long> = withContext(_ioDispatcher) {
        // Single item insert; the id passes through.
        when (val localDataSourceResult = _localDataSource.insertItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun updateItems(items: List<Item>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch update; the count passes through.
        when (val localDataSourceResult = _localDataSource.updateItems(
            items = items.map { it.asLocalModel() }
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun updateItem(item: Item): DataResult<Int> = withContext(_ioDispatcher) {
        // Single update; the count passes through with no check that it is 1.
        when (val localDataSourceResult = _localDataSource.updateItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun upsertItems(items: List<Item>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            when (val localDataSourceResult = _localDataSource.upsertItems(
                items = items.map { it.asLocalModel() }
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun upsertItem(item: Item): DataResult<Long> = withContext(_ioDispatcher) {
        // Single upsert; the id passes through.
        when (val localDataSourceResult = _localDataSource.upsertItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun deleteItems(items: List<Item>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch delete; the count passes through.
        when (val localDataSourceResult = _localDataSource.deleteItems(
            items = items.map { it.asLocalModel() }
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun deleteItemsBySectionId(sectionId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes every item of one section; this method makes no call for their translations,
            // slideshow images or gallery images.
            when (val localDataSourceResult = _localDataSource.deleteItemsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun deleteItem(item: Item): DataResult<Int> = withContext(_ioDispatcher) {
        // Single delete given as a model.
        when (val localDataSourceResult = _localDataSource.deleteItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun deleteItemById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {
        // Delete by id; the named argument only labels the value.
        when (val localDataSourceResult = _localDataSource.deleteItemById(
            id = id
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun getItems(): DataResult<List<Item>> = withContext(_ioDispatcher) {
        // All items, mapped with no translations attached.
        when (val localDataSourceResult = _localDataSource.getItems()) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data.map { it.asDataModel() }
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error
                )
            }
        }
    }

    override suspend fun getItemsBySectionId(sectionId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            // Items of one section, in the local source's order.
            when (val localDataSourceResult = _localDataSource.getItemsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error
                    )
                }
            }
        }

    override suspend fun getItemById(id: Long): DataResult<Item> = withContext(_ioDispatcher) {
        // Here the local result is named item even though it is the whole LocalResult; item.data
        // is the local item itself.
        when(val item = _localDataSource.getItemById(id)) {
            is LocalResult.Success -> DataResult.Success(item.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(item.localError)
        }
    }

    override suspend fun getItemsWithTranslations(): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslations()) {
                is LocalResult.Success -> {
                    // Each entry's key becomes the item and its value, mapped, is appended to the
                    // item's translations; for an entry {I1 to [T1]} the list holds I1 mapped with
                    // one translation.
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslationsBySectionId(sectionId)) {
                is LocalResult.Success -> {
                    // Same one-line mapping over the items of one section.
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> {
                    // Same mapping over the result the local source filters by language.
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            // Section id and language id go by position; the mapping is the same as above.
            when(val items = _localDataSource.getItemsWithTranslationsBySectionIdAndLanguageId(sectionId, languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemWithTranslationsById(id: Long): DataResult<Item> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    val itemsList =
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    // The list is checked before itemsList[0] is read, so an empty map yields
                    // LOADING_MODEL_ERROR instead of an index error.
                    if (itemsList.isNotEmpty()) {
                        DataResult.Success(
                            itemsList[0]
                        )
                    }else {
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemWithTranslationByItemIdAndLanguageId(
        itemId: Long,
        languageId: Long
    ): DataResult<Item> {
        return withContext(_ioDispatcher) {
            // The local result is mapped and then passed through let, so the emptiness check below
            // sees the whole list before picking element 0.
            when (val localResult =
                _localDataSource.getItemWithTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> localResult.data.map { entry ->
                    entry.key.asDataModel()
                        .apply { translations.addAll(entry.value.map { translation -> translation.asDataModel() }) }
                }.let { result ->
                    // Only the first item of the map is returned; an empty result counts as a loading error
                    if (result.isNotEmpty()) DataResult.Success(result[0]) else getDataResultErrorFromLocalError(
                        LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun insertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Item translations follow the same write pattern, written as block bodies with an
            // explicit return; the ids pass through.
            when (val localResult =
                _localDataSource.insertItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun insertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // Single insert; the id passes through.
            when (val localResult = _localDataSource.insertItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun updateItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            when (val localResult =
                _localDataSource.updateItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun updateItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single update; the count passes through.
            when (val localResult = _localDataSource.updateItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun upsertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            when (val localResult =
                _localDataSource.upsertItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun upsertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            when (val localResult = _localDataSource.upsertItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when (val localResult =
                _localDataSource.deleteItemTranslations(itemTranslations.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslationsByItemId(itemId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Deletes all translations of one item and returns the count the local source reports.
            when (val localResult = _localDataSource.deleteItemTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslation(itemTranslation: ItemTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single delete given as a model.
            when (val localResult = _localDataSource.deleteItemTranslation(itemTranslation.asLocalModel())) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Item id and language id go by position in that order.
            when (val localResult =
                _localDataSource.deleteItemTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getItemTranslations(): DataResult<List<ItemTranslation>> {
        return withContext(_ioDispatcher) {
            // All item translations, mapped one by one.
            when (val localResult = _localDataSource.getItemTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getItemTranslationsByItemId(itemId: Long): DataResult<List<ItemTranslation>> {
        return withContext(_ioDispatcher) {
            // Translations of one item, each mapped with asDataModel.
            when (val localResult = _localDataSource.getItemTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getItemTranslationByItemIdAndLanguageId(
        itemId: Long,
        languageId: Long
    ): DataResult<ItemTranslation> {
        return withContext(_ioDispatcher) {
            // One translation for an item in one language.
            when (val localResult =
                _localDataSource.getItemTranslationByItemIdAndLanguageId(itemId, languageId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun insertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Batch insert of slideshow images; unlike the batch upsert below, the returned ids
            // are not written back into the models.
            when (val localResult =
                _localDataSource.insertSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun insertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long> =
        withContext(_ioDispatcher) {
            // The model is converted to its local form before the call.
            val localSlideshowImage = slideshowImage.asLocalModel()
            when (val result = _localDataSource.insertSlideshowImage(localSlideshowImage)) {
                is LocalResult.Success -> {
                    // On success the generated id is written into the caller's own object before
                    // it is returned, so the passed slideshowImage now carries its row id; on an
                    // error the object is left as it was.
                    slideshowImage.id = result.data
                    DataResult.Success(result.data)
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateSlideshowImages(slideshowImages: MutableList<SlideshowImage>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The parameter is a MutableList, though this method only reads it to map each image.
            when (val result = _localDataSource.updateSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun updateSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            val localSlideshowImage = slideshowImage.asLocalModel()
            // The single image goes through the batch update as a one-element list, so the
            // returned count decides the outcome below.
            when (val result = _localDataSource.updateSlideshowImages(arrayListOf(localSlideshowImage))) {
                // A value branch: it is taken when the result equals LocalResult.Success(1),
                // which, if Success compares by its data, means exactly one row was updated. It
                // must stay above the is LocalResult.Success branch, which takes every other
                // count; a count of 0, for example, yields DataResult.Error(ErrorType.SQL, ...)
                // with a message ending in Expecting 1, receives 0.
                LocalResult.Success(1) -> DataResult.Success(1)
                is LocalResult.Success -> DataResult.Error(ErrorType.SQL, "Invalid update count for: $slideshowImage. Expecting 1, receives ${result.data}")
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun upsertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // The block below expects one id per image, in the same order as the mapped list.
            val newIdsResult = _localDataSource.upsertSlideshowImages(slideshowImages.map { it.asLocalModel() })
            // handleLocalResultOnSuccess runs the block on the id list and returns that same list
            // in Success; a local error skips the block and is translated.
            newIdsResult.handleLocalResultOnSuccess {
                // Ids are assigned by position: for images [A, B] and ids [7, 9], A.id becomes 7
                // and B.id becomes 9. A returned list shorter than the input would make
                // this[index] throw, so the block relies on one id per image.
                slideshowImages.forEachIndexed { index, slideshowImage ->
                    slideshowImage.id = this[index]
                    // Each translation of the image then points at the image's new id through
                    // slideshowImageId.
                    if (slideshowImage.translations.isNotEmpty())
                        slideshowImage.translations.forEach { translation -> translation.slideshowImageId = slideshowImage.id }
                }
            }
        }

    override suspend fun upsertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert with the same write-back as the batch form.
            val newIdResult = _localDataSource.upsertSlideshowImage(slideshowImage.asLocalModel())
            newIdResult.handleLocalResultOnSuccess {
                // Inside the block this is the Long id itself, since the block's receiver is the
                // success data.
                slideshowImage.id = this
                // The translations receive the same id, so they refer to the upserted image
                // afterwards.
                if (slideshowImage.translations.isNotEmpty())
                    slideshowImage.translations.forEach { translation -> translation.slideshowImageId = slideshowImage.id }
            }
        }

    override suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through without the per-image check used by
            // deleteSlideshowImage.
            when (val result = _localDataSource.deleteSlideshowImages(slideshowImages.map { it.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImagesByItemId(itemId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes all slideshow images of one item; the count passes through.
            when (val result = _localDataSource.deleteSlideshowImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            // One image is deleted through the batch call as a one-element list.
            when (val result = _localDataSource.deleteSlideshowImages(arrayListOf(slideshowImage.asLocalModel()))) {
                // Value branch as in updateSlideshowImage: only a result equal to Success(1) is a
                // Success. A count of 0, for an image that matches no stored row, becomes an SQL
                // error whose message names the image and the count.
                LocalResult.Success(1) -> DataResult.Success(1)
                is LocalResult.Success -> DataResult.Error(ErrorType.SQL, "Invalid delete count for: $slideshowImage. Expecting 1, receives ${result.data}")
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteSlideshowImageById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Delete by id, without the count check that deleteSlideshowImage applies.
            when (val result = _localDataSource.deleteSlideshowImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImages(): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            // All slideshow images, mapped with no translations attached.
            when (val result = _localDataSource.getSlideshowImages()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImagesByItemId(itemId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            // Slideshow images of one item.
            when (val result = _localDataSource.getSlideshowImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImageById(id: Long): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            // One slideshow image by id.
            when (val result = _localDataSource.getSlideshowImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getSlideshowImagesWithTranslations(): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getSlideshowImagesWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(
                    result.data.map {
                        // Translations are mapped first and then appended to the mapped image; the
                        // entry is named it, so translation is the inner name.
                        val translations = it.value.map { translation -> translation.asDataModel() }
                        it.key.asDataModel().apply {
                            this.translations.addAll(translations)
                        }
                    }
                )
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Samodejno pridobi vse slike slidov z njihovimi pripadajočimi tabelami slideshow_image_translations.
     *
     * @param itemId Identifikator objekta, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByItemId(itemId)) {
                is LocalResult.Success -> {
                    // Destructures each entry into the local image and its translation list; the
                    // mapped translations are appended to the mapped image in entry order.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Samodejno pridobi vse slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja s podanim
     * identifikatorjem jezika.
     *
     * @param languageId Identifikator jezika, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> {
                    // Same mapping over the result the local source filters by language.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })

                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi vse slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja s podanim id-jem
     * objekta in identifikatorjem jezika.
     *
     * @param itemId Identifikator objekta, ki je povezan z ustrezno sliko slida.
     * @param languageId Identifikator jezika, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(
        itemId: Long, languageId: Long
    ): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId,
                    languageId)) {
                is LocalResult.Success -> {
                    // Same mapping over the result filtered by item and language, with the two ids
                    // passed by position.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })

                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja z id-jem slike
     * slida, ki ga želimo pridobiti.
     *
     * @param id Id slike slida, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImageWithTranslationsById(id: Long): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImageWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    // The list is built in full and then passed through let, which keeps only
                    // element 0.
                    result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        }.let { slideshowImageList ->
                            if (slideshowImageList.isNotEmpty())
                                // Only the first image in iteration order is returned; an empty
                                // map gives LOADING_MODEL_ERROR.
                                DataResult.Success(slideshowImageList[0])
                            else
                                getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                        }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja z id-jem slike
     * slida, ki ga želimo pridobiti.
     *
     * @param slideshowImageId Id slike slida, ki ga želimo pridobiti.
     * @param languageId Id jezika, povezanega z zapisom v tabeli slideshow_image_translations.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId,
                    languageId)) {
                is LocalResult.Success -> {
                    // Same single-result pattern for one image in one language.
                    result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        }.let { slideshowImageList ->
                            if (slideshowImageList.isNotEmpty())
                                DataResult.Success(slideshowImageList[0])
                            else
                                getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                        }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Vstavi nov seznam zapisov v tabelo slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo vstaviti v bazo.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun insertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The translations are mapped to local models, and let passes that list to the batch
            // insert; the ids pass through.
            return@withContext slideshowImageTranslations.map { it.asLocalModel() }.let { entityList ->
                when (val result = _localDataSource.insertSlideshowImageTranslations(entityList)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Vstavi nov zapis v tabelo slideshow_image_translations.
     *
     * @param slideshowImageTranslation Zapis, ki ga želimo vstaviti v bazo.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun insertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // let names the converted model entity before the insert; the id passes through.
            return@withContext slideshowImageTranslation.asLocalModel().let { entity ->
                when (val result = _localDataSource.insertSlideshowImageTranslation(entity)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Posodobi seznam zapisov v tabeli slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun updateSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Same let pattern for the batch update; the count passes through.
            slideshowImageTranslations.map { it.asLocalModel() }.let { entityList ->
                when (val result = _localDataSource.updateSlideshowImageTranslations(entityList)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Posodobi, oz. spremeni podatke v tabeli slideshow_image_translations pri enem zapisu.
     *
     * @param slideshowImageTranslation Zapis, ki ga želimo posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun updateSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single update with the let pattern; the count passes through.
            slideshowImageTranslation.asLocalModel().let { entity ->
                when (val result = _localDataSource.updateSlideshowImageTranslation(entity)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Vstavi oz. posodobi seznam zapisov v tabeli slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo vstaviti oz. posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun upsertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Batch upsert with the let pattern; the ids come back as a list.
            return@withContext slideshowImageTranslations.map { it.asLocalModel() }
                .let { entityList ->
                    when (val result = _localDataSource.upsertSlideshowImageTranslations(entityList)) {
                        is LocalResult.Success -> DataResult.Success(result.data)
                        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                    }
                }
        }
    }

    override suspend fun deleteSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch delete of slideshow image translations; the count passes through.
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslations(slideshowImageTranslations.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<Int> = withContext(_ioDispatcher) {
        // Deletes all translations of one slideshow image.
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId)) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int> = withContext(_ioDispatcher) {
        // Deletes one translation given as a model.
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslation(slideshowImageTranslation.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<Int> = withContext(_ioDispatcher) {
        // Slideshow image id and language id go by position in that order.
        return@withContext when(val result = _localDataSource.deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
            slideshowImageId,
            languageId
        )) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getSlideshowImageTranslations(): DataResult<List<SlideshowImageTranslation>> = withContext(_ioDispatcher) {
        // Every slideshow image translation, mapped one by one.
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslations()) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<List<SlideshowImageTranslation>> = withContext(_ioDispatcher) {
        // Translations of one slideshow image.
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId)) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<SlideshowImageTranslation?> = withContext(_ioDispatcher) {
        // The declared type allows a null translation, but the Success built here always holds the
        // result of asDataModel on the local data.
        return@withContext when(val result = _localDataSource.getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
            slideshowImageId,
            languageId
        )) {
            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun insertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>> = withContext(_ioDispatcher) {
        // Gallery images follow the usual batch insert pattern; unlike the slideshow upserts, no
        // ids are written back.
        return@withContext when(val result = _localDataSource.insertGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun insertGalleryImage(galleryImage: GalleryImage): DataResult<Long> = withContext(_ioDispatcher) {
        // Single insert; the id passes through.
        return@withContext when(val result = _localDataSource.insertGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun updateGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch update; the count passes through.
        return@withContext when(val result = _localDataSource.updateGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun updateGalleryImage(galleryImage: GalleryImage): DataResult<Int> = withContext(_ioDispatcher) {
        // Single update through the local source's single-row call, without the count check used
        // for slideshow images.
        return@withContext when(val result = _localDataSource.updateGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun upsertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>> = withContext(_ioDispatcher) {
        // Batch upsert; the ids pass through.
        return@withContext when(val result = _localDataSource.upsertGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun upsertGalleryImage(galleryImage: GalleryImage): DataResult<Long>  = withContext(_ioDispatcher) {
        // Single upsert; the id passes through.
        return@withContext when(val result = _localDataSource.upsertGalleryImage(galleryImage.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch delete; the count passes through.
        return@withContext when(val result = _localDataSource.deleteGalleryImages(galleryImages.map { it.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun upsertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long>  = withContext(_ioDispatcher) {
        // Single upsert of a slideshow image translation, the one-record counterpart of
        // upsertSlideshowImageTranslations.
        return@withContext when(val result = _localDataSource.upsertSlideshowImageTranslation(slideshowImageTranslation.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun deleteGalleryImagesByItemId(itemId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes all gallery images of one item.
            when (val result = _localDataSource.deleteGalleryImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteGalleryImage(galleryImage: GalleryImage): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Only the image's id is used: the delete goes through deleteGalleryImageById, so the
            // other fields of the passed image play no part.
            when (val result = _localDataSource.deleteGalleryImageById(galleryImage.id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun deleteGalleryImageById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Delete by id; the same local call that deleteGalleryImage makes.
            when (val result = _localDataSource.deleteGalleryImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun getGalleryImages(): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            // All gallery images, mapped with no translations attached.
            when (val result = _localDataSource.getGalleryImages()) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getGalleryImagesByItemId(itemId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            // Gallery images of one item.
            when (val result = _localDataSource.getGalleryImagesByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun getGalleryImageById(id: Long): DataResult<GalleryImage> =
        withContext(_ioDispatcher) {
            // One gallery image by id.
            when (val result = _localDataSource.getGalleryImageById(id)) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }


    override suspend fun getGalleryImagesWithTranslations(): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslations()) {
                is LocalResult.Success -> DataResult.Success(result.data.map {
                    // The mapped gallery image is held in a val named promotion, given its
                    // translations and returned as the lambda's value.
                    val translations = it.value.map { t -> t.asDataModel() }
                    val promotion = it.key.asDataModel()
                    promotion.translations.addAll(translations)
                    promotion
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByItemId(itemId)) {
                is LocalResult.Success -> DataResult.Success(result.data.map {
                    // Same mapping as the unfiltered read, over the images of one item.
                    val translations = it.value.map { t -> t.asDataModel() }
                    val promotion = it.key.asDataModel()
                    promotion.translations.addAll(translations)
                    promotion
                })
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<GalleryImage>> =
        withContext(_ioDispatcher) {
            // The is check names the generic type Map<LocalGalleryImage,
            // List<LocalGalleryImageTranslation>>; generics are erased at runtime, so this
            // compiles only because that type follows from the declared type of result.
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByLanguageId(languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    DataResult.Success(
                        result.data.entries.map {
                            // Each entry's key is mapped and its translation list, mapped in turn,
                            // is appended; the inner it shadows the outer one and names one
                            // translation.
                            it.key.asDataModel().apply {
                                translations.addAll(
                                    it.value.map {
                                        it.asDataModel()
                                    }
                                )
                            }
                        }
                    )
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(
        itemId: Long, 
        languageId: Long
    ): DataResult<List<GalleryImage>> = 
        withContext(_ioDispatcher) {
            // Item id and language id go by position; the mapping is the same as the
            // language-filtered read.
            when (val result = _localDataSource.getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    DataResult.Success(
                        result.data.entries.map {
                            it.key.asDataModel().apply {
                                translations.addAll(
                                    it.value.map {
                                        it.asDataModel()
                                    }
                                )
                            }
                        }
                    )
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImageWithTranslationsById(id: Long): DataResult<GalleryImage> =
        withContext(_ioDispatcher) {
            when (val result = _localDataSource.getGalleryImageWithTranslationsById(id)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    // The full list is built and then reduced to its first element.
                    val items = result.data.entries.map {
                        it.key.asDataModel().apply {
                            translations.addAll(
                                it.value.map {
                                    it.asDataModel()
                                }
                            )
                        }
                    }
                    // An empty list gives LOADING_MODEL_ERROR; otherwise items[0] is returned and
                    // any further entries are dropped.
                    if (items.isNotEmpty()) DataResult.Success(items[0])
                    else getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    override suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long, 
        languageId: Long
    ): DataResult<GalleryImage> = 
        withContext(_ioDispatcher) {
            // Same single-result pattern for one gallery image in one language.
            when (val result = _localDataSource.getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId, languageId)){
                is LocalResult.Success<Map<LocalGalleryImage, List<LocalGalleryImageTranslation>>> -> {
                    val items = result.data.entries.map {
                        it.key.asDataModel().apply {
                            translations.addAll(
                                it.value.map {
                                    it.asDataModel()
                                }
                            )
                        }
                    }
                    if (items.isNotEmpty()) DataResult.Success(items[0])
                    else getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                }
                is LocalResult.Error -> {
                    getDataResultErrorFromLocalError(result.localError)
                }
            }
        }

    /**
     * Batch insert of gallery image translations handed to insertGalleryImageTranslationsWork; its
     * DataResult is returned unchanged.
     */
    override suspend fun insertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher){
            // Inside withContext a bare this is the CoroutineScope; the work function, an extension
            // of this data source, gets it as the outer receiver.
            insertGalleryImageTranslationsWork(galleryImageTranslations)
    }

    /**
     * Single insert handed to insertGalleryImageTranslationWork.
     */
    override suspend fun insertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long> =
        withContext(_ioDispatcher) {
            insertGalleryImageTranslationWork(galleryImageTranslation)
    }

    /**
     * Batch update handed to updateGalleryImageTranslationsWork.
     */
    override suspend fun updateGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int> =
        withContext(_ioDispatcher){
            updateGalleryImageTranslationsWork(galleryImageTranslations)
    }

    /**
     * Single update handed to updateGalleryImageTranslationWork.
     */
    override suspend fun updateGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int> =
        withContext(_ioDispatcher){
            updateGalleryImageTranslationWork(galleryImageTranslation)
    }

    /**
     * Batch upsert handed to upsertGalleryImageTranslationsWork.
     */
    override suspend fun upsertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>> =
        withContext(_ioDispatcher){
            upsertGalleryImageTranslationsWork(galleryImageTranslations)
    }

    /**
     * Single upsert handed to upsertGalleryImageTranslationWork.
     */
    override suspend fun upsertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long> =
        withContext(_ioDispatcher){
            upsertGalleryImageTranslationWork(galleryImageTranslation)
    }

    /**
     * Batch delete handed to deleteGalleryImageTranslationsWork.
     */
    override suspend fun deleteGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int> =
        withContext(_ioDispatcher) {
            deleteGalleryImageTranslationsWork(galleryImageTranslations)
        }

    override suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // This delete calls the local source directly and returns the count of translations
            // removed for one gallery image.
            when(val result = _localDataSource.deleteGalleryImageTranslationsByGalleryImageId(galleryImageId)){
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
    }

    override suspend fun deleteGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single delete handed to deleteGalleryImageTranslationWork.
            deleteGalleryImageTranslationWork(galleryImageTranslation)
        }

    override suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long,
        languageId: Long,
    ): DataResult<Int> = withContext(_ioDispatcher) {
        // Named arguments keep the gallery image id and language id apart; the trailing commas are
        // allowed by Kotlin.
        when (val localResult =
            _localDataSource.deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
                galleryImageId = galleryImageId,
                languageId = languageId,
            )) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslations(): DataResult<
            List<GalleryImageTranslation>
            > = withContext(_ioDispatcher) {
        // Every gallery image translation, mapped one by one.
        when (val localResult = _localDataSource.getGalleryImageTranslations()) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { it.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslationsByGalleryImageId(
        galleryImageId: Long,
    ): DataResult<
            List<GalleryImageTranslation>
            > = withContext(_ioDispatcher) {
        // Translations of one gallery image.
        when (
            val localResult = _localDataSource.getGalleryImageTranslationsByGalleryImageId(
                galleryImageId = galleryImageId,
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { it.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long,
        languageId: Long,
    ): DataResult<GalleryImageTranslation> = withContext(_ioDispatcher) {
        // One translation for a gallery image in one language.
        when (
            val localResult =
                _localDataSource.getGalleryImageTranslationByGalleryImageIdAndLanguageId(
                    galleryImageId = galleryImageId,
                    languageId = languageId,
                )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asDataModel())

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }


    override suspend fun insertUsers(users: List<User>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Users follow the standard batch insert; each user is mapped with asLocalModel and
            // the ids pass through.
            return@withContext when (val localResult =
                _localDataSource.insertUsers(users.map { user -> user.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)

                is LocalResult.Error -> getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }

    override suspend fun insertUser(user: User): DataResult<Long> = withContext(_ioDispatcher) {
        // Single insert; the id passes through.
        return@withContext when (val localResult = _localDataSource.insertUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun updateUsers(users: List<User>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch update; the count passes through.
        return@withContext when (val localResult =
            _localDataSource.updateUsers(users.map { user -> user.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun updateUser(user: User): DataResult<Int> = withContext(_ioDispatcher) {
        // Single update; the count passes through.
        return@withContext when (val localResult = _localDataSource.updateUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun upsertUsers(users: List<User>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            return@withContext when (val localResult =
                _localDataSource.upsertUsers(users.map { user -> user.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)

                is LocalResult.Error -> getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }

    override suspend fun upsertUser(user: User): DataResult<Long> = withContext(_ioDispatcher) {
        // Single upsert; the id passes through.
        return@withContext when (val localResult = _localDataSource.upsertUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun deleteUsers(users: List<User>): DataResult<Int> = withContext(_ioDispatcher) {
        // Batch delete; the count passes through.
        return@withContext when (val localResult =
            _localDataSource.deleteUsers(users.map { user -> user.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun deleteUser(user: User): DataResult<Int> = withContext(_ioDispatcher) {
        // Single delete given as a model. This method makes no call for the user's sessions,
        // downloads, concluded or favorite items; each of those has its own delete-by-user-id
        // method.
        return@withContext when (val localResult = _localDataSource.deleteUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun deleteUserById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {

        // Delete by id; the count passes through.
        return@withContext when (val localResult = _localDataSource.deleteUserById(id)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }

    }

    override suspend fun getUsers(): DataResult<List<User>> = withContext(_ioDispatcher) {
        // All users, each mapped with asDataModel.
        return@withContext when (val localResult = _localDataSource.getUsers()) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { localUser -> localUser.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getUserById(
        id: Long
    ): DataResult<User> {
        return withContext(_ioDispatcher) {
            // run makes the LocalResult the receiver, so when (this) tests it and data and
            // localError below are read from it without a name.
            _localDataSource.getUserById(id).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(data.asDataModel())
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun insertDownloads(
        downloads: List<Download>
    ): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The whole list is converted before the local call, so an exception from asLocalModel
            // happens before anything is written. An empty list is passed on as an empty list.
            val list = downloads.map { it.asLocalModel() }
            // run makes the local result the receiver, so the when below tests this and reads
            // this.data or localError from it.
            _localDataSource.insertDownloads(list).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun insertDownload(
        download: Download
    ): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // The converted download is the only argument; the trailing comma is allowed by
            // Kotlin.
            _localDataSource.insertDownload(
                download.asLocalModel(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun updateDownloads(
        downloads: List<Download>
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Converted in full before the update call, as in insertDownloads.
            val list = downloads.map { it.asLocalModel() }
            _localDataSource.updateDownloads(
                list
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun updateDownload(
        download: Download
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single update; the count passes through.
            _localDataSource.updateDownload(
                download.asLocalModel(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun upsertDownloads(
        downloads: List<Download>
    ): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            val list = downloads.map { it.asLocalModel() }
            _localDataSource.upsertDownloads(
                list
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun upsertDownload(
        download: Download
    ): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            _localDataSource.upsertDownload(
                download.asLocalModel(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloads(
        downloads: List<Download>
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            val list = downloads.map { it.asLocalModel() }
            _localDataSource.deleteDownloads(
                list,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadsByUserId(
        userId: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Removes every download of one user and returns the count the local source reports.
            _localDataSource.deleteDownloadsByUserId(
                userId,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadsByVersionId(
        versionId: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Removes every download tied to one version id; this method makes no call that
            // touches the version.
            _localDataSource.deleteDownloadsByVersionId(
                versionId,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun deleteDownload(
        download: Download
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single delete given as a model.
            _localDataSource.deleteDownload(
                download.asLocalModel(),
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun deleteDownloadById(
        id: Long
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Delete by id; the count passes through.
            _localDataSource.deleteDownloadById(
                id,
            ).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(this.data)
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun getDownloads(): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            // All downloads, each mapped from its local entity.
            _localDataSource.getDownloads().run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun getDownloadsByUserId(
        userId: Long
    ): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            // Downloads of one user.
            _localDataSource.getDownloadsByUserId(userId).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun getDownloadsByVersionId(
        versionId: Long
    ): DataResult<List<Download>> {
        return withContext(_ioDispatcher) {
            // Downloads of one version.
            _localDataSource.getDownloadsByVersionId(versionId).run {
                when (this) {
                    is LocalResult.Success -> {
                        DataResult.Success(
                            data.map { entity ->
                                entity.asDataModel()
                            }
                        )
                    }

                    is LocalResult.Error -> {
                        getDataResultErrorFromLocalError(localError)
                    }
                }
            }
        }
    }

    override suspend fun getDownloadById(id: Long): DataResult<Download> {
        return withContext(_ioDispatcher) {
            // One download by id, mapped with asDataModel.
            when (val localResult = _localDataSource.getDownloadById(id)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * Runs on whatever dispatcher the caller is on. It is only called from insertSessions, which
     * has already switched to the IO dispatcher. The models are mapped to entities and passed as
     * a list, and the returned ids come back as a list.
     */
    private suspend fun insertSessionsWork(sessions: List<Session>): DataResult<List<Long>> {
        // A local failure is translated, not thrown, so insertSessions needs no error branch of
        // its own.
        return when (
            val localResult = _localDataSource.insertSessions(
                sessions.map { session ->
                    session.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertSessions(sessions: List<Session>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The dispatcher switch happens here, once; the work function itself has no
            // withContext.
            insertSessionsWork(sessions)
        }
    }

    /**
     * Single inserts pass the local Long straight through, as the batch form passes its
     * List<Long>.
     */
    private suspend fun insertSessionWork(session: Session): DataResult<Long> {
        // Called only from insertSession, inside the IO context set there.
        return when (val localResult =
            _localDataSource.insertSession(session.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertSession(session: Session): DataResult<Long> {
        return withContext(_ioDispatcher) {
            insertSessionWork(session)
        }
    }

    private suspend fun updateSessionsWork(sessions: List<Session>): DataResult<Int> {
        // Called only from updateSessions, which has already switched to the IO dispatcher; the
        // count passes through.
        return when (
            val localResult = _localDataSource.updateSessions(
                sessions.map { session ->
                    session.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateSessions(sessions: List<Session>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Runs the work function inside the IO context.
            updateSessionsWork(sessions)
        }
    }

    private suspend fun updateSessionWork(session: Session): DataResult<Int> {
        // Called only from updateSession; the count passes through.
        return when (val localResult =
            _localDataSource.updateSession(session.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateSession(session: Session): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateSessionWork(session)
        }
    }

    /**
     * Upsert results pass through like inserts, as the List<Long> the interface declares.
     */
    private suspend fun upsertSessionsWork(sessions: List<Session>): DataResult<List<Long>> {
        // Called only from upsertSessions, inside its IO context.
        return when (
            val localResult = _localDataSource.upsertSessions(
                sessions.map { session ->
                    session.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertSessions(sessions: List<Session>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            upsertSessionsWork(sessions)
        }
    }

    private suspend fun upsertSessionWork(session: Session): DataResult<Long> {
        // Single upsert; the id passes through, as in upsertSessionsWork.
        return when (val localResult =
            _localDataSource.upsertSession(session.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertSession(session: Session): DataResult<Long> {
        return withContext(_ioDispatcher) {
            upsertSessionWork(session)
        }
    }

    private suspend fun deleteSessionsWork(sessions: List<Session>): DataResult<Int> {
        // Batch delete work, called only from deleteSessions; the count passes through.
        return when (
            val localResult = _localDataSource.deleteSessions(
                sessions.map { session ->
                    session.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteSessions(sessions: List<Session>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteSessionsWork(sessions)
        }
    }

    override suspend fun deleteSessionsByUserId(userId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Deletes every session of one user directly through the local source, without a
            // separate work function.
            when (val localResult = _localDataSource.deleteSessionsByUserId(userId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    private suspend fun deleteSessionWork(session: Session): DataResult<Int> {
        // The return inside the error branch leaves the function with the mapped error, the same
        // value the when would yield.
        return when (val localResult = _localDataSource.deleteSession(session.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> return getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteSession(session: Session): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteSessionWork(session)
        }
    }

    override suspend fun deleteSessionById(id: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // return@withContext in the error branch leaves the block with the mapped error at
            // once; the success branch yields its value as the when result.
            when (val localResult = _localDataSource.deleteSessionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> return@withContext getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }
    }

    override suspend fun getSessions(): DataResult<List<Session>> {
        return withContext(_ioDispatcher) {
            // All sessions, mapped one by one.
            when (val localResult = _localDataSource.getSessions()) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { sessionEntity -> sessionEntity.asDataModel() }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getSessionsByUserId(userId: Long): DataResult<List<Session>> {
        return withContext(_ioDispatcher) {
            // Sessions of one user.
            when (val localResult = _localDataSource.getSessionsByUserId(userId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { sessionEntity -> sessionEntity.asDataModel() }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getSessionById(id: Long): DataResult<Session> {
        return withContext(_ioDispatcher) {
            // One session by id.
            when (val localResult = _localDataSource.getSessionById(id)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    private suspend fun insertViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        // Viewed items follow the session layout: a private work function does the mapping and
        // translation, and the public method supplies the IO context.
        return when (
            val localResult = _localDataSource.insertViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            insertViewedItemsWork(viewedItems)
        }
    }

    private suspend fun insertViewedItemWork(viewedItem: ViewedItem): DataResult<Long> {
        // Called only from insertViewedItem.
        return when (val localResult =
            _localDataSource.insertViewedItem(viewedItem.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertViewedItem(viewedItem: ViewedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            insertViewedItemWork(viewedItem)
        }
    }

    private suspend fun updateViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<Int> {
        // Called only from updateViewedItems; the count passes through.
        return when (
            val localResult = _localDataSource.updateViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateViewedItems(viewedItems: List<ViewedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateViewedItemsWork(viewedItems)
        }
    }

    private suspend fun updateViewedItemWork(viewedItem: ViewedItem): DataResult<Int> {
        // Single update work; the count passes through.
        return when (val localResult =
            _localDataSource.updateViewedItem(viewedItem.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateViewedItem(viewedItem: ViewedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateViewedItemWork(viewedItem)
        }
    }

    private suspend fun upsertViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        // Batch upsert work; the ids pass through.
        return when (
            val localResult = _localDataSource.upsertViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            upsertViewedItemsWork(viewedItems)
        }
    }

    private suspend fun upsertViewedItemWork(viewedItem: ViewedItem): DataResult<Long> {
        // Single upsert work; the id passes through.
        return when (val localResult =
            _localDataSource.upsertViewedItem(viewedItem.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertViewedItem(viewedItem: ViewedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            upsertViewedItemWork(viewedItem)
        }
    }

    private suspend fun deleteViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<Int> {
        // Batch delete work; the count passes through.
        return when (
            val localResult = _localDataSource.deleteViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asLocalModel()
                }
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteViewedItemsWork(viewedItems)
        }
    }

    // region ViewedItem operations
    override suspend fun deleteViewedItemsBySessionId(sessionId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Deletes every viewed item of one session. LocalResult is written with its full
            // package name here; it is the same class as the imported LocalResult.
            when (val result =
                _localDataSource.deleteViewedItemsBySessionId(
                    sessionId
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteViewedItem(viewedItem: ViewedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single delete given as a model.
            when (val result =
                _localDataSource.deleteViewedItem(
                    viewedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteViewedItemById(
        id: Long,
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Delete by id; the trailing comma is allowed by Kotlin.
            when (val result =
                _localDataSource.deleteViewedItemById(
                    id,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItems(): DataResult<List<ViewedItem>> {
        return withContext(_ioDispatcher) {
            when (val result = _localDataSource.getViewedItems()) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    // Mapped into a val before wrapping; an empty store gives an empty list.
                    val viewedItems = result.data.map { it.asDataModel() }
                    DataResult.Success(viewedItems)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItemsBySessionId(
        sessionId: Long,
    ): DataResult<List<ViewedItem>> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.getViewedItemsBySessionId(
                    sessionId,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    // Viewed items of one session, mapped one by one.
                    val viewedItems = result.data.map { it.asDataModel() }
                    DataResult.Success(viewedItems)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun getViewedItemById(id: Long): DataResult<ViewedItem> {
        return withContext(_ioDispatcher) {
            when (val result =
                _localDataSource.getViewedItemById(id)) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    // One viewed item by id.
                    val viewedItem = result.data.asDataModel()
                    DataResult.Success(viewedItem)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }
    // endregion

    // region ConcludedItem operations
    override suspend fun insertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Concluded items use the standard batch insert, with fully qualified LocalResult
            // names as in the viewed item region.
            when (val result =
                _localDataSource.insertConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun insertConcludedItem(concludedItem: ConcludedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // Single insert; the id passes through.
            when (val result =
                _localDataSource.insertConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun updateConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            when (val result =
                _localDataSource.updateConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun updateConcludedItem(concludedItem: ConcludedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single update; the count passes through.
            when (val result =
                _localDataSource.updateConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun upsertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            when (val result =
                _localDataSource.upsertConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun upsertConcludedItem(concludedItem: ConcludedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            when (val result =
                _localDataSource.upsertConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            when (val result =
                _localDataSource.deleteConcludedItems(
                    concludedItems.map { it.asLocalModel() }
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItemsByUserId(userId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Deletes every concluded item of one user.
            when (val result =
                _localDataSource.deleteConcludedItemsByUserId(userId)) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItem(concludedItem: ConcludedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Single delete given as a model.
            when (val result =
                _localDataSource.deleteConcludedItem(
                    concludedItem.asLocalModel()
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }

    override suspend fun deleteConcludedItemById(
        id: Long,
    ): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // Delete by id; the count passes through.
            when (val result =
                _localDataSource.deleteConcludedItemById(
                    id,
                )) {
                is com.zalnobex.data_source.local.LocalResult.Success -> {
                    DataResult.Success(result.data)
                }

                is com.zalnobex.data_source.local.LocalResult.Error -> {
                    getDataResultErrorFromLocalError(
                        result.localError
                    )
                }
            }
        }
    }
    // endregion

    final override suspend fun getConcludedItems(): DataResult<List<ConcludedItem>> =
        withContext(_ioDispatcher) {
            // The local result is held in a val before the when; final override forbids any
            // further overriding of this method.
            val local = _localDataSource.getConcludedItems()

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.map { it.asDataModel() })
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun getConcludedItemsByUserId(userId: Long): DataResult<List<ConcludedItem>> =
        withContext(_ioDispatcher) {
            // Concluded items of one user.
            val local = _localDataSource.getConcludedItemsByUserId(userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.map { it.asDataModel() })
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun getConcludedItemById(id: Long): DataResult<ConcludedItem> =
        withContext(_ioDispatcher) {
            // One concluded item by id.
            val local = _localDataSource.getConcludedItemById(id = id)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.asDataModel())
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<ConcludedItem> =
        withContext(_ioDispatcher) {
            // Looks up the concluded item for an item and user pair; named arguments keep the two
            // Long ids apart.
            val local = _localDataSource.getConcludedItemByItemIdAndUserId(itemId = itemId, userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data.asDataModel())
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun insertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Favorite items use the same val-then-when layout; the ids pass through.
            val local = _localDataSource.insertFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun insertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single insert; the id passes through.
            val local = _localDataSource.insertFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun updateFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch update; the count passes through.
            val local = _localDataSource.updateFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun updateFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single update; the count passes through.
            val local = _localDataSource.updateFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun upsertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>>  =
        withContext(_ioDispatcher) {
            // Batch upsert; the ids pass through.
            val local = _localDataSource.upsertFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun upsertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long> =
        withContext(_ioDispatcher) {
            // Single upsert; the id passes through.
            val local = _localDataSource.upsertFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun deleteFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Batch delete; the count passes through.
            val local = _localDataSource.deleteFavoriteItems(favoriteItems = favoriteItems.map { it.asLocalModel() })

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun deleteFavoriteItemsByUserId(userId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Deletes every favorite item of one user.
            val local = _localDataSource.deleteFavoriteItemsByUserId(userId = userId)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun deleteFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Single delete given as a model.
            val local = _localDataSource.deleteFavoriteItem(favoriteItem = favoriteItem.asLocalModel())

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    final override suspend fun deleteFavoriteItemById(id: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // Delete by id; the count passes through.
            val local = _localDataSource.deleteFavoriteItemById(id = id)

            when (local) {
                is LocalResult.Success -> DataResult.Success(data = local.data)
                is LocalResult.Error  -> getDataResultErrorFromLocalError(local.localError)
            }
        }

    override suspend fun getFavoriteItems(): DataResult<List<FavoriteItem>> = withContext(_ioDispatcher) {

        // All favorite items, mapped one by one; these read methods are plain overrides, not
        // final.
        return@withContext when (val result = _localDataSource.getFavoriteItems()) {

            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemsByUserId(userId: Long): DataResult<List<FavoriteItem>> = withContext(_ioDispatcher) {

        // Favorite items of one user.
        return@withContext when (val result = _localDataSource.getFavoriteItemsByUserId(userId)) {

            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemById(id: Long): DataResult<FavoriteItem> = withContext(_ioDispatcher) {

        // One favorite item by id.
        return@withContext when (val result = _localDataSource.getFavoriteItemById(id)) {

            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<FavoriteItem> = withContext(_ioDispatcher) {

        // The favorite item for an item and user pair; the ids go by position, item first.
        return@withContext when (val result = _localDataSource.getFavoriteItemByItemIdAndUserId(itemId, userId)) {

            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun loadData(languageId: Long, languageCode: String, apiKey: String): DataResult<Organization> = withContext(_ioDispatcher) {

        // Only languageCode and apiKey are sent to the remote source; languageId stays local and
        // is passed to asDataModel when the remote data is mapped to an Organization. This method
        // writes nothing to the local store, and remote failures go through the remote error
        // mapping.
        return@withContext when (val result = _remoteDataSource.loadData(languageCode, apiKey)) {

            is RemoteResult.Success -> DataResult.Success(result.data.asDataModel(languageId))
            is RemoteResult.Error -> getDataResultErrorFromRemoteError(result.remoteError)
        }

    }

    override suspend fun loadFile(filename: String): DataResult<InputStream> = withContext(_ioDispatcher) {

        // The stream is handed on unread and is not closed here, so the caller that receives the
        // Success must close it.
        return@withContext when (val result = _remoteDataSource.loadFile(filename)) {
            is RemoteResult.Success -> DataResult.Success(result.data)
            is RemoteResult.Error -> getDataResultErrorFromRemoteError(result.remoteError)
        }

    }

    /**
     * The statistic is sent to the remote source; a failed send comes back as its data error.
     */
    override suspend fun saveStatistic(statistic: Statistic, apiKey: String): DataResult<Boolean> = withContext(_ioDispatcher) {

        // Delegates to saveStatisticResult inside the IO context.
        return@withContext saveStatisticResult(statistic, apiKey)

    }

    /**
     * Translates each RemoteError to the DataSource.Error of the same name. The when is an
     * expression over an enum, so it must cover every constant: adding a RemoteError constant
     * stops this from compiling until a branch is added.
     */
    internal fun getDataResultErrorFromRemoteError(remoteError: RemoteDataSource.RemoteError) =
            when (remoteError) {
                RemoteDataSource.RemoteError.EMPTY_DATA_ERROR -> DataResult.Error(DataSource.Error.EMPTY_DATA_ERROR)
                RemoteDataSource.RemoteError.BAD_REQUEST_ERROR -> DataResult.Error(DataSource.Error.BAD_REQUEST_ERROR)
                RemoteDataSource.RemoteError.WRONG_PARAMETER_SPECIFICATION_ERROR -> DataResult.Error(DataSource.Error.WRONG_PARAMETER_SPECIFICATION_ERROR)
                RemoteDataSource.RemoteError.NETWORK_CONNECTION_ERROR -> DataResult.Error(DataSource.Error.NETWORK_CONNECTION_ERROR)
                RemoteDataSource.RemoteError.PARSE_DATA_ERROR -> DataResult.Error(DataSource.Error.PARSE_DATA_ERROR)
                // UNKNOWN_ERROR maps to UNKNOWN_ERROR, like every other constant mapping to its
                // namesake.
                RemoteDataSource.RemoteError.UNKNOWN_ERROR -> DataResult.Error(DataSource.Error.UNKNOWN_ERROR)
            }

    /**
     * Translates each LocalError to the DataSource.Error of the same name. All six constants are
     * covered, so the when needs no else branch, and its internal visibility lets any code in the
     * module call it.
     */
    internal fun getDataResultErrorFromLocalError(localError: LocalDataSource.LocalError) =
            when (localError) {
                LocalDataSource.LocalError.CREATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.CREATING_MODEL_ERROR)
                LocalDataSource.LocalError.UPDATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.UPDATING_MODEL_ERROR)
                LocalDataSource.LocalError.CREATING_OR_UPDATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.CREATING_OR_UPDATING_MODEL_ERROR)
                LocalDataSource.LocalError.DELETING_MODEL_ERROR -> DataResult.Error(DataSource.Error.DELETING_MODEL_ERROR)
                // LOADING_MODEL_ERROR is also the error that the single-object WithTranslations
                // reads build themselves when the local map is empty.
                LocalDataSource.LocalError.LOADING_MODEL_ERROR -> DataResult.Error(DataSource.Error.LOADING_MODEL_ERROR)
                LocalDataSource.LocalError.UNKNOWN_ERROR -> DataResult.Error(DataSource.Error.UNKNOWN_ERROR)
            }

    /**
     * Runs [block] on the data of a local Success, with that data as its receiver, and hands the
     * data on as a DataResult.Success; a local error is mapped like every other.
     */
    private inline fun <T> LocalResult<T>.handleLocalResultOnSuccess(block: T.() -> Unit): DataResult<T> =
            when (this) {
                is LocalResult.Success -> DataResult.Success(data.apply(block))
                is LocalResult.Error -> getDataResultErrorFromLocalError(localError)
            }

}
