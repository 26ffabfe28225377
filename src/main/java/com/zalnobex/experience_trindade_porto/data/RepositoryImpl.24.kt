package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Serves reads from the cache and loads a language into it on first use. Every public call runs on
 * _ioDispatcher.
 */
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
): Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null
    }

    /**
     * Deletes one language's translation of a gallery image. The image itself is deleted only once
     * no translation is left.
     */
    override suspend fun deleteGalleryImageById(
        galleryImageId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {

        // #1 - delete from cache
        if(_cache.isOrganizationsLoaded(languageId)) {
            // This runs only when this language is already in the cache, so the delete never
            // triggers a load. The cache entry is removed before the data source calls and is not
            // put back if they return an Error.
            _cache.deleteGalleryImageById(galleryImageId, languageId)
        }

        // #2 - delete specific gallery image translation
        when(val galleryImageTranslationDeleteResult = _dataSource.deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
            galleryImageId,
            languageId
        )) {
            is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - gallery image translation -> ${galleryImageTranslationDeleteResult.data}") }
            is DataResult.Error -> { return@withContext getRepositoryErrorFromDataError(galleryImageTranslationDeleteResult.error) }
        }

        // #3 - other translations exist - no more clean up
        when(_dataSource.getGalleryImageWithTranslationsById(galleryImageId)) {
            is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - gallery image has other translations") }

            // No more translations exist - delete gallery image
            is DataResult.Error -> {
                // Any Error from the lookup is taken to mean no translation remains, whatever its
                // cause, and the gallery image row itself is then deleted.
                when(val galleryImageDeleteResult = _dataSource.deleteGalleryImageById(galleryImageId)) {
                    is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - galleryImage -> ${galleryImageDeleteResult.data}") }
                    is DataResult.Error -> { return@withContext getRepositoryErrorFromDataError(galleryImageDeleteResult.error) }
                }
            }
        }

        // Reached when the translation was deleted and either other translations remain or the
        // image row was deleted too.
        return@withContext RepositoryResult.Success(true)
    }

    override suspend fun getGalleryImages(
        languageId: Long
    ): RepositoryResult<StateFlow<List<GalleryImage>>> = withContext(_ioDispatcher) {
        // The boolean from the load is ignored. The second isOrganizationsLoaded check below
        // decides success, so a failed load becomes LOADING_MODEL_ERROR.
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            // Returns the cache's StateFlow for this language, not a one-off list.
            return@withContext RepositoryResult.Success(_cache.getGalleryImages(languageId))
        }
        else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun getGalleryImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<GalleryImage>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            return@withContext RepositoryResult.Success(_cache.getGalleryImagesByItemId(itemId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun getGalleryImage(
        galleryImageId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<GalleryImage>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            return@withContext RepositoryResult.Success(_cache.getGalleryImage(galleryImageId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    // =========================================================================================
    // Initialize
    // =========================================================================================

    override suspend fun initializeUsers(): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // The initialize methods turn each loader's boolean into a result. false always maps to
        // LOADING_MODEL_ERROR.
        if(loadUsersToCache()) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeLanguages(): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        if(loadLanguagesToCache()) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeVersions(languageId: Long): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        if(loadVersionsToCache(languageId)) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeOrganizations(languageId: Long): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if(loadOrganizationsToCache(languageId)) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

}
