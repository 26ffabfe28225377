package com.zalnobex.data_source.remote

sealed class RemoteResult<out T> {
    data class Success<out T>(val data: T) : RemoteResult<T>()
    /**
     * Typed as Nothing, so one Error fits any RemoteResult<T>.
     */
    data class Error(val remoteError: RemoteDataSource.RemoteError) : RemoteResult<Nothing>()
}
