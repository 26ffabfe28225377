package com.zalnobex.data_source.local

/**
 * Result of a call to the local data source. Covariant out T lets Error, typed
 * LocalResult<Nothing>, stand in for any LocalResult<T>.
 */
sealed class LocalResult<out T> {
    data class Success<out T>(val data: T) : LocalResult<T>()
    /**
     * The call failed, or a single-row read found nothing; [localError] names the operation.
     */
    data class Error(val localError: LocalDataSource.LocalError) : LocalResult<Nothing>()
}
