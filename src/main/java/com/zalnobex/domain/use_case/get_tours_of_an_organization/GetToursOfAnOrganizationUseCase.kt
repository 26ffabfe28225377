package com.zalnobex.domain.use_case.get_tours_of_an_organization

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetToursOfAnOrganizationUseCase(
    private val _repository: Repository
) {

    private lateinit var _tours: StateFlow<List<Tour>>

    /**
     * Emits a single Error and completes if settings or tours are unavailable; otherwise emits the
     * tours sorted by position on every change until the collector cancels.
     */
    suspend operator fun invoke(organizationId: Long): Flow<GetToursOfAnOrganizationResult> {
        return channelFlow {
            val appSettings = getAppSettings()
            if (appSettings == null) {
                send(GetToursOfAnOrganizationResult.Error)
                return@channelFlow
            }

            val tours = getTours(organizationId, appSettings.currentLanguageId)
            if (tours == null) {
                send(GetToursOfAnOrganizationResult.Error)
                return@channelFlow
            }

            _tours = tours

            _tours.collectLatest { tourList ->
                send(GetToursOfAnOrganizationResult.Success(tourList.sortedBy { it.position }))
            }
        }
    }

    /**
     * One snapshot of the settings, so a later language change does not re-query the tours.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTours(organizationId: Long, languageId: Long): StateFlow<List<Tour>>? {
        return when (
            val result = _repository.getToursByOrganizationId(organizationId, languageId)
        ) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
