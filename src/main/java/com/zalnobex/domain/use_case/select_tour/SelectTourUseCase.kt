/*
 * Selects a tour for the current user by reading the app settings, then the user they name, then
 * the tour in the settings' current language, and writing the tour's id into both the user and the
 * settings. Each step stops at the first failure and returns SelectTourResult.Error, so callers
 * cannot tell which read or write failed.
 */
package com.zalnobex.domain.use_case.select_tour

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.model.User

class SelectTourUseCase(
    private val _repository: Repository,
) {
    suspend operator fun invoke(tourId: Long): SelectTourResult {
        val appSettings = getAppSettings() ?: return SelectTourResult.Error
        val currentUser = getUser(appSettings.currentUserId) ?: return SelectTourResult.Error
        // Both writes below use tour.id from the loaded tour, not the tourId argument.
        val tour = getTour(tourId, appSettings.currentLanguageId) ?: return SelectTourResult.Error

        // The user is saved before the app settings. If the settings write then fails, the result
        // is Error, but the user keeps the new selectedTourId because nothing here reverts it.
        if (!saveUser(currentUser.copy(selectedTourId = tour.id))) return SelectTourResult.Error

        return if (updateAppSettings(appSettings.copy(currentTourId = tour.id))) {
            SelectTourResult.Success(true)
        } else {
            SelectTourResult.Error
        }
    }

    /**
     * An Error and a Success whose value is null both come back as null, and invoke treats them
     * the same way.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getUser(userId: Long): User? {
        return when (val result = _repository.getUser(userId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getTour(tourId: Long, languageId: Long): Tour? {
        return when (val result = _repository.getTour(tourId, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    /**
     * The Success payload is the write's own Boolean flag, so a Success carrying false still
     * counts as a failed save.
     */
    private suspend fun saveUser(user: User): Boolean {
        return when (val result = _repository.saveUser(user)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when (val result = _repository.saveAppSettings(appSettings)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
