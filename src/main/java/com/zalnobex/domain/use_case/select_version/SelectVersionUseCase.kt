/*
 * Switches the current user's selected version by reading the app settings, then that user, then
 * the version in the settings' current language. It saves the updated user first and the updated
 * settings second. Any failed or null lookup, or any save that reports an error or false, ends in
 * Error. A settings save failure still leaves the user saved, because the two saves are separate.
 */
package com.zalnobex.domain.use_case.select_version

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.User
import com.zalnobex.domain.model.Version

class SelectVersionUseCase(private val _repository: Repository) {
    suspend operator fun invoke(versionId: Long) : SelectVersionResult {
        val settings = getAppSettings() ?: return SelectVersionResult.Error
        val user = getUser(settings.currentUserId)?: return SelectVersionResult.Error
        // The version is looked up through settings.currentLanguageId, so the settings must be
        // read before this step.
        val version = getVersion(versionId, settings.currentLanguageId)?: return SelectVersionResult.Error

        // Id and code are copied together so the user's selection stays consistent with the
        // settings update below.
        val newUser = user.copy(selectedVersionId = version.id, selectedVersionCode = version.code)
        if(!saveUser(newUser)){
            return SelectVersionResult.Error
        }

        val appSettings = settings.copy(currentVersionId = version.id, currentVersionCode = version.code)
        // Success always carries true, and a false or failed save falls through to Error.
        if(updateAppSettings(appSettings)){
            return SelectVersionResult.Success(true)
        }

        return SelectVersionResult.Error
    }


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

    private suspend fun getVersion(versionId: Long, languageId: Long): Version? {
        return when (val result = _repository.getVersion(versionId, languageId)) {
            is RepositoryResult.Success -> result.data.value
            is RepositoryResult.Error -> null
        }
    }

    /**
     * A repository Success passes its Boolean through, so Success(false) still counts as failure.
     */
    private suspend fun saveUser(user: User): Boolean {
        return when(val result = _repository.saveUser(user)){
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun updateAppSettings(appSettings: AppSettings): Boolean {
        return when(val result = _repository.saveAppSettings(appSettings)){
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
