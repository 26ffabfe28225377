/*
 * Deletes a language by id through the repository and turns the repository's answer into a
 * DeleteLanguageResult.
 */
package com.zalnobex.domain.use_case.delete_language

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult

class DeleteLanguageUseCase(private val _repository: Repository) {
    suspend operator fun invoke(languageId: Long): DeleteLanguageResult {
        val result = deleteLanguage(languageId)
        return if (result) {
            DeleteLanguageResult.Success(true)
        } else {
            DeleteLanguageResult.Error
        }
    }

    private suspend fun deleteLanguage(languageId: Long): Boolean {
        val result = _repository.deleteLanguageById(languageId)
        // A repository Error maps to false. So an Error and a Success holding false both become
        // DeleteLanguageResult.Error, and only true gives Success(true).
        return when (result) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> false
        }
    }
}
