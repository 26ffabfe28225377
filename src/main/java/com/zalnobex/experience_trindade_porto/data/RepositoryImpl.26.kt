package com.zalnobex.experience_trindade_porto.data

import android.content.Context
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.DataSource.Error as DataError
import com.zalnobex.data_source.DataSourceImpl
import com.zalnobex.data_source.model.GalleryImage as DataGalleryImage
import com.zalnobex.data_source.model.Item as DataItem
import com.zalnobex.data_source.model.Organization as DataOrganization
import com.zalnobex.data_source.model.Section as DataSection
import com.zalnobex.data_source.model.SlideshowImage as DataSlideshowImage
import com.zalnobex.data_source.model.Tour as DataTour
import com.zalnobex.data_source.model.Version as DataVersion
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.model.Version
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.cache.CacheImpl
import com.zalnobex.experience_trindade_porto.data.mapper.asDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

        /**
         * The first call builds the instance. Later calls return it and ignore their own context
         * and appPackageName. The null check and the assignment share one lock, so two threads
         * can't each build an instance.
         */
        fun getInstance(
            context: Context, appPackageName: String
        ): Repository {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = RepositoryImpl(
                        DataSourceImpl.getInstance(context, appPackageName),
                        CacheImpl(),
                        Dispatchers.IO
                    )
                    INSTANCE = instance
                }
                return instance
            }
        }
    }

    /**
     * Returns false when the fetch fails. On success, the mapped versions are saved under
     * languageId before the loaded flag is set.
     */
    private suspend fun loadVersionsToCache(languageId: Long): Boolean {
        // Clearing runs before the fetch, so an error still empties the versions cache for this
        // language and returns false without setting the loaded flag.
        _cache.clearVersionsCache(languageId)
        val result = _dataSource.getVersionsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        val dataItems =
            (result as DataResult.Success<List<DataVersion>>).data.map { it.asDomainModel(languageId) }
        _cache.saveVersions(dataItems, languageId)

        _cache.setVersionsLoaded(true, languageId)
        return true
    }

    /**
     * Loads organizations, tours, sections, items, slideshow images and gallery images for one
     * language, in that order, and stops at the first error. Returns true only when every list was
     * saved.
     */
    private suspend fun loadOrganizationsToCache(languageId: Long): Boolean {
        // Clearing runs before any fetch, so a failed load leaves this language without its
        // previous organization data.
        _cache.clearOrganizationsCache(languageId)
        var result = _dataSource.getOrganizationsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataItems =
            (result as DataResult.Success<List<DataOrganization>>).data.map { it.asDomainModel(languageId) }
        _cache.saveOrganizations(dataItems, languageId)

        result = _dataSource.getToursWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataTours =
            (result as DataResult.Success<List<DataTour>>).data.map { it.asDomainModel(languageId) }
        _cache.saveTours(dataTours, languageId)

        result = _dataSource.getSectionsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataSections =
            (result as DataResult.Success<List<DataSection>>).data.map { it.asDomainModel(languageId) }

        _cache.saveSections(dataSections, languageId)

        result = _dataSource.getItemsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataItems2 =
            (result as DataResult.Success<List<DataItem>>).data.map { it.asDomainModel(languageId) }

        _cache.saveItems(dataItems2, languageId)

        result = _dataSource.getSlideshowImagesWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataSlideshowImages =
            (result as DataResult.Success<List<DataSlideshowImage>>).data.map {
                it.asDomainModel(
                    languageId
                )
            }
        _cache.saveSlideshowImages(dataSlideshowImages, languageId)

        result = _dataSource.getGalleryImagesWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataGalleryImages =
            (result as DataResult.Success<List<DataGalleryImage>>).data.map {
                it.asDomainModel(
                    languageId
                )
            }
        _cache.saveGalleryImages(dataGalleryImages, languageId)

        // The loaded flag is set only after all six fetches succeed. An early return leaves
        // whatever lists were already saved in the cache, with the flag still unset.
        _cache.setOrganizationsLoaded(true, languageId)
        return true
    }

    /**
     * Maps each data-source error to the repository error of the same name. Any value not listed
     * falls back to UNKNOWN_ERROR.
     */
    private fun getRepositoryErrorFromDataError(error: DataError): RepositoryResult.Error =
        when (error) {
            DataError.EMPTY_DATA_ERROR -> RepositoryResult.Error(Repository.Error.EMPTY_DATA_ERROR)
            DataError.BAD_REQUEST_ERROR -> RepositoryResult.Error(Repository.Error.BAD_REQUEST_ERROR)
            DataError.WRONG_PARAMETER_SPECIFICATION_ERROR -> RepositoryResult.Error(Repository.Error.WRONG_PARAMETER_SPECIFICATION_ERROR)
            DataError.NETWORK_CONNECTION_ERROR -> RepositoryResult.Error(Repository.Error.NETWORK_CONNECTION_ERROR)
            DataError.PARSE_DATA_ERROR -> RepositoryResult.Error(Repository.Error.PARSE_DATA_ERROR)
            DataError.UNKNOWN_ERROR -> RepositoryResult.Error(Repository.Error.UNKNOWN_ERROR)
            DataError.CREATING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.CREATING_MODEL_ERROR)
            DataError.UPDATING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.UPDATING_MODEL_ERROR)
            DataError.CREATING_OR_UPDATING_MODEL_ERROR -> RepositoryResult.Error(
                Repository.Error.CREATING_OR_UPDATING_MODEL_ERROR
            )
            DataError.DELETING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.DELETING_MODEL_ERROR)
            DataError.LOADING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            else -> RepositoryResult.Error(Repository.Error.UNKNOWN_ERROR)
        }
}
