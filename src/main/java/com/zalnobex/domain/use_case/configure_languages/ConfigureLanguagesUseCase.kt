package com.zalnobex.domain.use_case.configure_languages

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Language

/**
 * The language step of ConfigureInitialAppDataUseCase on its own: saves the given languages and
 * deletes the stored ones that are not among them.
 */
class ConfigureLanguagesUseCase(private val _repository: Repository) {

    /**
     * Pruning runs only when the save succeeded and languages were stored before it; its result
     * does not change the returned value.
     */
    suspend operator fun invoke(languages: List<Language>): ConfigureLanguagesResult {
        val dbLanguages = getLanguages().orEmpty()

        if (!saveLanguages(languages)) return ConfigureLanguagesResult.Error

        if (dbLanguages.isNotEmpty()) {
            // After the save every given id is stored, so an id found once across the stored and
            // the given lists is a stored language that was not given.
            val languagesToDelete = ((getLanguages() ?: return ConfigureLanguagesResult.Success(true)) + languages)
                .groupBy { it.id }
                .filter { it.value.size == 1 }
                .flatMap { it.value }
                .distinct()

            deleteLanguages(languagesToDelete)
        }

        return ConfigureLanguagesResult.Success(true)
    }

    private suspend fun getLanguages(): List<Language>? {
        return when (val result = _repository.getLanguages()) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> result.data.value
        }
    }

    private suspend fun saveLanguages(languages: List<Language>): Boolean {
        return when (val result = _repository.saveLanguages(languages)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }

    private suspend fun deleteLanguages(languages: List<Language>): Boolean {
        return when (val result = _repository.deleteLanguages(languages)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> result.data
        }
    }
}
