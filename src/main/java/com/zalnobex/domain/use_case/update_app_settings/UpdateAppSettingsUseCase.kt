/*
 * Saves app settings through the repository and turns its answer into a result.
 */
package com.zalnobex.domain.use_case.update_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings

class UpdateAppSettingsUseCase(private val _repository: Repository) {
    suspend operator fun invoke(
        appSettings: AppSettings
    ): UpdateAppSettingsResult {
        // Success is only built with true, so a false save and a repository error both give Error.
        return if(saveAppSettings(appSettings)) UpdateAppSettingsResult.Success(true)
        else UpdateAppSettingsResult.Error
    }

    private suspend fun saveAppSettings(
        appSettings: AppSettings
    ) = when(val result = _repository.saveAppSettings(appSettings)) {
        is RepositoryResult.Success -> result.data
        is RepositoryResult.Error -> false
    }

}
