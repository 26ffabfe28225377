/*
 * Turns the repository's settings and tour lookups into a flow of GetTourResult values. The
 * settings are read once to get the current language id, and that id selects which tour StateFlow
 * is collected. Each non-null tour is then sent as Success. A failed lookup of either ends the
 * flow after a single Error.
 */
package com.zalnobex.domain.use_case.get_tour

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetTourUseCase(
    private val _repository: Repository
) {

    /**
     * Set by each collection that finds the tour, so every flow returned by one instance writes
     * this same field.
     */
    private lateinit var _tour: StateFlow<Tour?>

    /**
     * Emits a single Error and completes if settings or the tour are unavailable; otherwise stays
     * open, emitting Success on every tour update.
     */
    suspend operator fun invoke(tourId: Long): Flow<GetTourResult> = channelFlow {
        val appSettings = getAppSettings()

        if (appSettings == null) {
            send(GetTourResult.Error)
            return@channelFlow
        }

        val tour = getTour(tourId, appSettings.currentLanguageId)
        if (tour == null) {
            send(GetTourResult.Error)
            return@channelFlow
        }
        _tour = tour

        // A null tour is skipped, so the flow stays silent until the StateFlow holds a tour again.
        _tour.collectLatest { latestTour ->
            if (latestTour != null) {
                send(GetTourResult.Success(latestTour))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        // Only the settings' current value is read, so a later language change does not reload the
        // tour.
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTour(tourId: Long, languageId: Long): StateFlow<Tour?>? {
        return when (val result = _repository.getTour(tourId, languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
