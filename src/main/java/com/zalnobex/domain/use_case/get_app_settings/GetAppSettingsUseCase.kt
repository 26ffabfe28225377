/*
 * Asks the repository for app settings and turns the outcome into a GetAppSettingsResult. The
 * private helper reduces it to a nullable value, and invoke maps null to Error.
 */
package com.zalnobex.domain.use_case.get_app_settings

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings

class GetAppSettingsUseCase(
    private val _repository: Repository
) {
    suspend operator fun invoke(): GetAppSettingsResult {
        return when (val appSettings = getAppSettings()) {
            null -> GetAppSettingsResult.Error
            else -> GetAppSettingsResult.Success(appSettings)
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val appSettingsFlowResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                // Reads the data's value as it stands at call time.
                appSettingsFlowResult.data.value
            }
            is RepositoryResult.Error -> null
        }
    }
}
