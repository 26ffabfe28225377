package com.zalnobex.domain.use_case.initialize_application_data

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings

/**
 * Tool function for initialization of the app, it acts on 4 different levels, first it fetches the app settings
 * then, if succeed fetches, initializing the languages
 * second, if succeed, initializing the users
 * last, if succeed, initializing the organizations
 *
 * if all of those steps are succeed, Success(true) is returned and, Error if there is any fail
 * */
class InitializeApplicationDataUseCase(
    private val _repository: Repository,
) {
    suspend operator fun invoke(): InitializeApplicationDataResult {

        // Null here, from a repository Error, stops the run before any initialization.
        val appSettings = getAppSettings() ?: return InitializeApplicationDataResult.Error

        // Each step runs only if all earlier ones succeeded; a failure returns Error without
        // undoing work already done.
        if (!initializeLanguages()) return InitializeApplicationDataResult.Error

        if (!initializeUsers()) return InitializeApplicationDataResult.Error

        // Organizations are initialized with the language id from the settings fetched first, so
        // the settings step must stay ahead of this one.
        if (!initializeOrganizations(appSettings.currentLanguageId)) return InitializeApplicationDataResult.Error

        return InitializeApplicationDataResult.Success(true)
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val getAppSettingsResult = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                getAppSettingsResult.data.value
            }
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun initializeLanguages(): Boolean {
        return when (val initializeLanguagesResult = _repository.initializeLanguages()) {
            is RepositoryResult.Success -> {
                // A Success carrying false counts as failure, same as a repository Error.
                initializeLanguagesResult.data
            }
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun initializeUsers(): Boolean {
        return when (val initializeUsersResult = _repository.initializeUsers()) {
            is RepositoryResult.Success -> {
                initializeUsersResult.data
            }
            is RepositoryResult.Error -> false
        }
    }

    private suspend fun initializeOrganizations(languageId: Long): Boolean{
        return when (val initializeOrganizationsResult = _repository.initializeOrganizations(languageId)) {
            is RepositoryResult.Success -> {
                initializeOrganizationsResult.data
            }
            is RepositoryResult.Error -> false
        }
    }
}
