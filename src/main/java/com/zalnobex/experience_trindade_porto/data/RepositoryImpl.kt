package com.zalnobex.experience_trindade_porto.data

import com.zalnobex.domain.data.RepositoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "RepositoryImpl"
class RepositoryImpl {

    /**
     * Always returns Success(true) after switching to the IO dispatcher.
     */
    suspend fun sendStatistic(): RepositoryResult<Boolean> = withContext(Dispatchers.IO) {
        RepositoryResult.Success(true)
    }

}
