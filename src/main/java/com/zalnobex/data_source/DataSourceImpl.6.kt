package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.model.Tour
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Runs data-access calls on the IO dispatcher, fetches from the local source and maps
// the local results to data models or data errors.
class DataSourceImpl(
    internal val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {

        // Use @Volatile to make writes to INSTANCE immediately visible to other threads
        @Volatile private var INSTANCE: DataSource? = null
    }
    /**
     * Every method here wraps its work in withContext(_ioDispatcher), so callers may invoke it
     * from any dispatcher without blocking their own thread.
     */
    override suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(
        organizationId: Long, languageId: Long
    ): DataResult<OrganizationTranslation> =
        withContext(_ioDispatcher) {
            // The when is an expression, so it must cover every LocalResult case; adding a new
            // LocalResult subtype breaks compilation here until it is mapped.
            return@withContext when (val result =
                _localDataSource.getOrganizationTranslationByOrganizationIdAndLanguageId(
                    organizationId, languageId
                )) {
                is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun insertTours(tours: List<Tour>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Inside withContext the plain 'this' is the CoroutineScope, so the qualified
            // this@DataSourceImpl is needed to hand the block this instance and its local source.
            return@withContext insertToursBlock(tours, this@DataSourceImpl)
        }

    override suspend fun insertTour(tour: Tour): DataResult<Long> =
        withContext(_ioDispatcher) {
            return@withContext insertTourBlock(tour, this@DataSourceImpl)
        }

    override suspend fun updateTours(tours: List<Tour>): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext updateToursBlock(tours, this@DataSourceImpl)
        }

    override suspend fun updateTour(tour: Tour): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext updateTourBlock(tour, this@DataSourceImpl)
        }

    override suspend fun upsertTours(tours: List<Tour>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            return@withContext upsertToursBlock(tours, this@DataSourceImpl)
        }

    override suspend fun upsertTour(tour: Tour): DataResult<Long> =
        withContext(_ioDispatcher) {
            return@withContext upsertTourBlock(tour, this@DataSourceImpl)
        }

    override suspend fun deleteTours(tours: List<Tour>): DataResult<Int> =
        withContext(_ioDispatcher) {
            return@withContext deleteToursBlock(tours, this@DataSourceImpl)
        }

    override suspend fun deleteToursByOrganizationId(organizationId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            // The Int from the local source is passed through unchanged; unlike the Tour methods,
            // there is no model to map.
            return@withContext when (val result = _localDataSource.deleteToursByOrganizationId(organizationId)) {
                is LocalResult.Success -> DataResult.Success(result.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    override suspend fun deleteTour(tour: Tour): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext deleteTourBlock(tour, this@DataSourceImpl)
    }

    override suspend fun deleteTourById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when (val result = _localDataSource.deleteTourById(id)) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getTours(): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        // Each local item is mapped one by one, so an empty local list becomes an empty Success
        // list rather than an error.
        return@withContext when (val result = _localDataSource.getTours()) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    override suspend fun getToursByOrganizationId(organizationId: Long): DataResult<List<Tour>> = withContext(_ioDispatcher) {
        return@withContext when (val result = _localDataSource.getToursByOrganizationId(organizationId)) {
            is LocalResult.Success -> DataResult.Success(result.data.map { it.asDataModel() })
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

    /**
     * A single result is mapped with asDataModel; any failure from the local source reaches the
     * caller only as the mapped data error.
     */
    override suspend fun getTourById(id: Long): DataResult<Tour> = withContext(_ioDispatcher) {
        return@withContext when (val result = _localDataSource.getTourById(id)) {
            is LocalResult.Success -> DataResult.Success(result.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
}
