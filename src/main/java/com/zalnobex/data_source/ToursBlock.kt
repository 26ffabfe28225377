/*
 * Writes tours to the local source through extension functions on DataSourceImpl, with a list form
 * and a single-tour form for each of insert, update, upsert and delete. Every function follows the
 * same path: it converts each domain Tour with asLocalModel, makes exactly one call on
 * _localDataSource, and turns the LocalResult it gets back into a DataResult. A
 * LocalResult.Success passes its data through unchanged, while a LocalResult.Error goes through
 * getDataResultErrorFromLocalError. The functions keep no state of their own, so each call stands
 * alone.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Tour

/**
 * Converts the tours in list order and sends them to the local source as one list in a single
 * call. Success carries the local source's result for that call unchanged, typed as one Long per
 * inserted tour. An empty input list is passed on as an empty list, so the result for it is
 * whatever the local source returns.
 */
suspend fun DataSourceImpl.insertToursBlock(tours: List<Tour>): DataResult<List<Long>> =
    _localDataSource.insertTours(tours.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * The single-tour form of insertToursBlock.
 */
suspend fun DataSourceImpl.insertTourBlock(tour: Tour): DataResult<Long> =
    _localDataSource.insertTour(tour.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * Success carries the number of rows the local source updated.
 */
suspend fun DataSourceImpl.updateToursBlock(tours: List<Tour>): DataResult<Int> =
    _localDataSource.updateTours(tours.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * The single-tour form of updateToursBlock.
 */
suspend fun DataSourceImpl.updateTourBlock(tour: Tour): DataResult<Int> =
    _localDataSource.updateTour(tour.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * Success carries the local source's ids, one for each tour.
 */
suspend fun DataSourceImpl.upsertToursBlock(tours: List<Tour>): DataResult<List<Long>> =
    _localDataSource.upsertTours(tours.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * The single-tour form of upsertToursBlock.
 */
suspend fun DataSourceImpl.upsertTourBlock(tour: Tour): DataResult<Long> =
    _localDataSource.upsertTour(tour.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * Success carries the number of rows the local source deleted.
 */
suspend fun DataSourceImpl.deleteToursBlock(tours: List<Tour>): DataResult<Int> =
    _localDataSource.deleteTours(tours.map { it.asLocalModel() }).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }

/**
 * The single-tour form of deleteToursBlock.
 */
suspend fun DataSourceImpl.deleteTourBlock(tour: Tour): DataResult<Int> =
    _localDataSource.deleteTour(tour.asLocalModel()).let { result ->
        when (result) {
            is LocalResult.Success -> DataResult.Success(result.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
        }
    }
