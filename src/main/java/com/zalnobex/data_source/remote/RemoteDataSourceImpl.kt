package com.zalnobex.data_source.remote

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.zalnobex.data_source.remote.api.RemoteApi
import com.zalnobex.data_source.remote.model.Organization
import com.zalnobex.data_source.remote.model.Statistic
import com.zalnobex.data_source.remote.service.RemoteApiService
import java.io.IOException
import java.io.InputStream
import retrofit2.Response

/**
 * The constructor is private, so instances come only from getInstance.
 */
class RemoteDataSourceImpl private constructor(private val _remoteApi: RemoteApi) : RemoteDataSource {

    companion object {

        @Volatile
        private var INSTANCE: RemoteDataSource? = null

        fun getInstance(): RemoteDataSource {
            return synchronized(this) {
                INSTANCE ?: RemoteDataSourceImpl(RemoteApiService.remoteApi).also { item ->
                    INSTANCE = item
                }
            }
        }
    }

    override suspend fun loadData(languageCode: String, apiKey: String): RemoteResult<Organization> =
        getRemoteResult { _remoteApi.loadData(languageCode, apiKey) }

    /**
     * The body is read in full before the call returns, so the stream needs no open connection.
     */
    override suspend fun loadFile(filename: String): RemoteResult<InputStream> =
        when (val result = getRemoteResult { _remoteApi.loadFile(filename) }) {
            is RemoteResult.Success -> RemoteResult.Success(result.data.byteStream())
            is RemoteResult.Error -> result
        }

    override suspend fun saveStatistic(statistic: Statistic, apiKey: String): RemoteResult<Unit> =
        getRemoteResult { _remoteApi.saveStatistic(apiKey, statistic) }

    /**
     * A 400 is a bad request and any other 4xx a path value the server doesn't hold (language,
     * key or file); a 2xx without body is empty data. No connection, a timeout or a broken
     * transfer is a network error; a body that doesn't fit the model is a parse error.
     */
    private suspend fun <T> getRemoteResult(call: suspend () -> Response<T>): RemoteResult<T> =
        try {
            val response = call()
            val body = response.body()
            when {
                response.isSuccessful && body != null -> RemoteResult.Success(body)
                response.isSuccessful -> RemoteResult.Error(RemoteDataSource.RemoteError.EMPTY_DATA_ERROR)
                response.code() == 400 -> RemoteResult.Error(RemoteDataSource.RemoteError.BAD_REQUEST_ERROR)
                response.code() in 401..499 -> RemoteResult.Error(RemoteDataSource.RemoteError.WRONG_PARAMETER_SPECIFICATION_ERROR)
                else -> RemoteResult.Error(RemoteDataSource.RemoteError.UNKNOWN_ERROR)
            }
        } catch (exception: JsonParseException) {
            RemoteResult.Error(RemoteDataSource.RemoteError.PARSE_DATA_ERROR)
        } catch (exception: MalformedJsonException) {
            RemoteResult.Error(RemoteDataSource.RemoteError.PARSE_DATA_ERROR)
        } catch (exception: IOException) {
            RemoteResult.Error(RemoteDataSource.RemoteError.NETWORK_CONNECTION_ERROR)
        }
}
