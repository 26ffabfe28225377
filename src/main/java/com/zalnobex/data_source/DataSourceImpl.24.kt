package com.zalnobex.data_source

import android.content.Context
import com.zalnobex.data_source.data_store.ApplicationDataSettings
import com.zalnobex.data_source.data_store.ApplicationDataSettingsImpl
import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalDataSourceImpl
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.FavoriteItem
import com.zalnobex.data_source.model.Organization
import com.zalnobex.data_source.model.Statistic
import com.zalnobex.data_source.remote.RemoteDataSource
import com.zalnobex.data_source.remote.RemoteDataSourceImpl
import com.zalnobex.data_source.remote.RemoteResult
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance.
 */
class DataSourceImpl private constructor(private val _remoteDataSource: RemoteDataSource,
                                         private val _localDataSource: LocalDataSource,
                                         private val _applicationDataSettings: ApplicationDataSettings,
                                         private val _ioDispatcher: CoroutineDispatcher) : DataSource {

    companion object {

        @Volatile
        private var INSTANCE: DataSource? = null

        fun getInstance(context: Context, appPackageName: String): DataSource {
            return synchronized(this) {

                INSTANCE ?: DataSourceImpl(RemoteDataSourceImpl.getInstance(),
                        LocalDataSourceImpl.getInstance(context, appPackageName),
                        ApplicationDataSettingsImpl.getInstance(context, appPackageName),
                        Dispatchers.IO).also { item ->
                    INSTANCE = item
                }
            }

        }
    }

    /**
     * Every public call switches to _ioDispatcher, so callers may invoke these from the main
     * thread.
     */
    override suspend fun getFavoriteItems(): DataResult<List<FavoriteItem>> = withContext(_ioDispatcher) {

        return@withContext when (val result = _localDataSource.getFavoriteItems()) {

            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemsByUserId(userId: Long): DataResult<List<FavoriteItem>> = withContext(_ioDispatcher) {

        return@withContext when (val result = _localDataSource.getFavoriteItemsByUserId(userId)) {

            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemById(id: Long): DataResult<FavoriteItem> = withContext(_ioDispatcher) {

        return@withContext when (val result = _localDataSource.getFavoriteItemById(id)) {

            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    override suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<FavoriteItem> = withContext(_ioDispatcher) {

        return@withContext when (val result = _localDataSource.getFavoriteItemByItemIdAndUserId(itemId, userId)) {

            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }

    }

    /**
     * languageId is not sent to the remote source; it is only passed to the mapper, which receives
     * it alongside the remote data.
     */
    override suspend fun loadData(languageId: Long, languageCode: String, apiKey: String): DataResult<Organization> = withContext(_ioDispatcher) {

        return@withContext when (val result = _remoteDataSource.loadData(languageCode, apiKey)) {

            is RemoteResult.Success -> DataResult.Success(result.data.asDataModel(languageId))
            is RemoteResult.Error -> getDataResultErrorFromRemoteError(result.remoteError)
        }

    }

    /**
     * The stream is handed to the caller unchanged and is never closed here.
     */
    override suspend fun loadFile(filename: String): DataResult<InputStream> = withContext(_ioDispatcher) {

        return@withContext when (val result = _remoteDataSource.loadFile(filename)) {
            is RemoteResult.Success -> DataResult.Success(result.data)
            is RemoteResult.Error -> getDataResultErrorFromRemoteError(result.remoteError)
        }

    }

    /**
     * A statistic already stored at the same latitude and longitude is not saved again, and the
     * result is Success(false). Any error from that lookup, not only a missing row, leads to a
     * save and Success(true). Success(true) does not depend on the outcome of
     * saveStatisticInternal.
     */
    override suspend fun saveStatistic(statistic: Statistic, apiKey: String): DataResult<Boolean> = withContext(_ioDispatcher) {

        return@withContext when (getStatisticByLatitudeAndLongitude(statistic.latitude, statistic.longitude)) {

            is DataResult.Success -> DataResult.Success(false)
            is DataResult.Error -> {
                saveStatisticInternal(statistic, apiKey)
                DataResult.Success(true)
            }
        }

    }

    /**
     * Each remote error maps to the data-layer error of the same name. Because this when is
     * exhaustive over the enum, a new RemoteError value fails to compile until it is mapped here.
     */
    private fun getDataResultErrorFromRemoteError(error: RemoteDataSource.RemoteError) =
            when (error) {
                RemoteDataSource.RemoteError.EMPTY_DATA_ERROR -> DataResult.Error(DataSource.Error.EMPTY_DATA_ERROR)
                RemoteDataSource.RemoteError.BAD_REQUEST_ERROR -> DataResult.Error(DataSource.Error.BAD_REQUEST_ERROR)
                RemoteDataSource.RemoteError.WRONG_PARAMETER_SPECIFICATION_ERROR -> DataResult.Error(DataSource.Error.WRONG_PARAMETER_SPECIFICATION_ERROR)
                RemoteDataSource.RemoteError.NETWORK_CONNECTION_ERROR -> DataResult.Error(DataSource.Error.NETWORK_CONNECTION_ERROR)
                RemoteDataSource.RemoteError.PARSE_DATA_ERROR -> DataResult.Error(DataSource.Error.PARSE_DATA_ERROR)
                RemoteDataSource.RemoteError.UNKNOWN_ERROR -> DataResult.Error(DataSource.Error.UNKNOWN_ERROR)
            }

    /**
     * Local errors map one-to-one by name; a new LocalError value also needs a branch here.
     */
    private fun getDataResultErrorFromLocalError(error: LocalDataSource.LocalError) =
            when (error) {
                LocalDataSource.LocalError.CREATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.CREATING_MODEL_ERROR)
                LocalDataSource.LocalError.UPDATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.UPDATING_MODEL_ERROR)
                LocalDataSource.LocalError.CREATING_OR_UPDATING_MODEL_ERROR -> DataResult.Error(DataSource.Error.CREATING_OR_UPDATING_MODEL_ERROR)
                LocalDataSource.LocalError.DELETING_MODEL_ERROR -> DataResult.Error(DataSource.Error.DELETING_MODEL_ERROR)
                LocalDataSource.LocalError.LOADING_MODEL_ERROR -> DataResult.Error(DataSource.Error.LOADING_MODEL_ERROR)
                LocalDataSource.LocalError.UNKNOWN_ERROR -> DataResult.Error(DataSource.Error.UNKNOWN_ERROR)
            }
}
