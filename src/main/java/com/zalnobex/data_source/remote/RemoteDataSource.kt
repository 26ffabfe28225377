package com.zalnobex.data_source.remote

import com.zalnobex.data_source.remote.model.Organization
import com.zalnobex.data_source.remote.model.Statistic
import java.io.InputStream

/**
 * The organization's tour server as the data source sees it. Failures come back as
 * RemoteResult.Error, never as exceptions.
 */
interface RemoteDataSource {

    /**
     * The organization with all its contents and rooms, in the language of languageCode.
     */
    suspend fun loadData(languageCode: String, apiKey: String): RemoteResult<Organization>

    /**
     * The bytes of the file the server holds under filename.
     */
    suspend fun loadFile(filename: String): RemoteResult<InputStream>

    /**
     * Sends statistic to the server of the organization that apiKey names.
     */
    suspend fun saveStatistic(statistic: Statistic, apiKey: String): RemoteResult<Unit>

    enum class RemoteError {
        EMPTY_DATA_ERROR,
        BAD_REQUEST_ERROR,
        WRONG_PARAMETER_SPECIFICATION_ERROR,
        NETWORK_CONNECTION_ERROR,
        PARSE_DATA_ERROR,
        UNKNOWN_ERROR
    }
}
