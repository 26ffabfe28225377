/*
 * Sends a statistic to the remote data source with the given API key and reports only whether the
 * call succeeded.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.mapper.asRemoteModel
import com.zalnobex.data_source.model.Statistic
import com.zalnobex.data_source.remote.RemoteResult

internal suspend fun DataSourceImpl.saveStatisticResult(
    statistic: Statistic,
    apiKey: String
): DataResult<Boolean> {
    val remoteResult = _remoteDataSource.saveStatistic(
        statistic = statistic.asRemoteModel(),
        apiKey = apiKey
    )
    // Any Success payload from the remote call is discarded; success is always reported as true,
    // so this function never produces a false value.
    return when (remoteResult){
        is RemoteResult.Success -> DataResult.Success(data = true)
        is RemoteResult.Error -> getDataResultErrorFromRemoteError(remoteError = remoteResult.remoteError)
    }
}
