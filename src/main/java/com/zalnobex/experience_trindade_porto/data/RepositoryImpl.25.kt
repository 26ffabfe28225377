package com.zalnobex.experience_trindade_porto.data

import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Statistic
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.InputStream

class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    override suspend fun loadOrganization(
        languageId: Long,
        languageCode: String,
        apiKey: String
    ): RepositoryResult<Organization> =
        withContext(_ioDispatcher) {
            when (val organizationResponse = _dataSource.loadData(languageId, languageCode, apiKey)) {
                is DataResult.Success ->
                    RepositoryResult.Success(
                        (organizationResponse.data as com.zalnobex.data_source.model.Organization).asDomainModel(languageId)
                    )

                is DataResult.Error -> getRepositoryErrorFromDataError(organizationResponse.error)
            }
        }

    override suspend fun loadFile(filename: String): RepositoryResult<out InputStream> =
        withContext(_ioDispatcher) {
            when (val loadFileResult = _dataSource.loadFile(filename)) {
                is DataResult.Success -> RepositoryResult.Success(loadFileResult.data)
                is DataResult.Error -> getRepositoryErrorFromDataError(loadFileResult.error)
            }
        }

    override suspend fun sendStatistic(statistic: Statistic, apiKey: String): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Never returns an error result: a missing userId or a failed send both give
            // Success(false), so callers can only tell sent from not sent.
            _cache.userId?.let { userId ->
                when (_dataSource.sendStatistic(userId, statistic.contentId, statistic.contentTypeId, apiKey)) {
                    is DataResult.Success -> RepositoryResult.Success(true)
                    is DataResult.Error -> RepositoryResult.Success(false)
                }
            } ?: RepositoryResult.Success(false)
        }

    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

    }

    private suspend fun loadAppSettingsToCache(): Boolean {
        // Clearing first means any failure, including a null payload, leaves settings empty with
        // appSettingsLoaded unchanged.
        _cache.clearAppSettingsCache()
        when (val getAppSettingsResponse = _dataSource.getAppSettings()) {
            is DataResult.Error -> return false
            is DataResult.Success -> getAppSettingsResponse.data?.let {
                val appSettings = it.asDomainModel()
                _cache.saveAppSettings(appSettings)
                _cache.appSettingsLoaded = true
                return true
            } ?: return false
        }
    }

    private suspend fun loadUsersToCache(): Boolean {
        // Each section is saved as soon as it loads, so if a later call fails, the earlier
        // sections stay cached while usersLoaded is left unset.
        _cache.clearUsersCache()
        when (val getUsersResponse = _dataSource.getUsers()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveUsers(getUsersResponse.data.map { it.asDomainModel() })
        }

        when (val getDownloadsResponse = _dataSource.getDownloads()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveDownloads(getDownloadsResponse.data.map { it.asDomainModel() })
        }

        when (val getSessionsResponse = _dataSource.getSessions()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveSessions(getSessionsResponse.data.map { it.asDomainModel() })
        }

        when (val getViewedItemsResponse = _dataSource.getViewedItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveViewedItems(getViewedItemsResponse.data.map { it.asDomainModel() })
        }

        when (val getFavoriteItemsResponse = _dataSource.getFavoriteItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveFavorites(getFavoriteItemsResponse.data.map { it.asDomainModel() })
        }

        // Concluded items are mapped but not stored in the cache
        when (val getConcludedItemsResponse = _dataSource.getConcludedItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> getConcludedItemsResponse.data.map { it.asDomainModel() }
        }

        // Reached only when all six loads succeed, including the concluded items that are not
        // stored.
        _cache.usersLoaded = true
        return true
    }

    private suspend fun loadLanguagesToCache(): Boolean {
        // On an error the cache stays cleared and languagesLoaded is left unset.
        _cache.clearLanguagesCache()
        when (val getLanguagesResponse = _dataSource.getLanguages()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveLanguages(getLanguagesResponse.data.map { it.asDomainModel() })
        }
        _cache.languagesLoaded = true

        return true
    }
}
