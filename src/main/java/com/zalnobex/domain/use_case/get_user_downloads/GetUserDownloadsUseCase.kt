/*
 * Fetches a user's downloads once and wraps them as a result, mapping a repository error or a null
 * list to Error.
 */
package com.zalnobex.domain.use_case.get_user_downloads

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Download

class GetUserDownloadsUseCase(private val _repository: Repository) {
    suspend operator fun invoke(userId: Long): GetUserDownloadsResult {
        val downloads = getDownloads(userId)

        if(downloads == null){
            return GetUserDownloadsResult.Error
        }

        return GetUserDownloadsResult.Success(downloads)
    }

    private suspend fun getDownloads(userId: Long) : List<Download>?{
        val result = _repository.getDownloadsByUserId(userId)

        return when(result){
            is RepositoryResult.Success -> {
                // Reads the current value only once, so later changes are not delivered to the
                // caller.
                result.data.value
            }

            is RepositoryResult.Error -> {
                null
            }
        }
    }
}
