package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asEntityModel
import com.zalnobex.data_source.model.Download
import com.zalnobex.data_source.model.Session
import com.zalnobex.data_source.model.ViewedItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Data source that runs the local data operations for downloads, sessions and viewed items
 * on the IO dispatcher and maps local results into data results.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {
        /**
         * Volatile makes a write to INSTANCE from one thread visible to reads on every other
         * thread without extra locking.
         */
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * There is no try/catch. Only failures reported as LocalResult.Error become data errors, and
     * anything the local source throws reaches the caller unchanged.
     */
    override suspend fun getDownloadById(id: Long): DataResult<Download> {
        return withContext(_ioDispatcher) {
            // This when has no else branch, so it is exhaustive over LocalResult. A new
            // LocalResult subtype must get a branch here and in every method below before the
            // class compiles.
            when (val localResult = _localDataSource.getDownloadById(id)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * Runs on whatever dispatcher the caller is on. It is only called from insertSessions, which
     * has already switched to the IO dispatcher. The models are mapped to entities and passed as
     * an array, and the returned ids are turned back into a list.
     */
    private suspend fun insertSessionsWork(sessions: List<Session>): DataResult<List<Long>> {
        return when (
            val localResult = _localDataSource.insertSessions(
                sessions.map { session ->
                    session.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asLocalList())
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    /**
     * withContext suspends the caller until the work finishes on the IO dispatcher, and cancelling
     * the caller also cancels this block.
     */
    override suspend fun insertSessions(sessions: List<Session>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            insertSessionsWork(sessions)
        }
    }

    /**
     * Single inserts pass the local Long straight through, while the batch form needs asLocalList
     * to build its List<Long>.
     */
    private suspend fun insertSessionWork(session: Session): DataResult<Long> {
        return when (val localResult =
            _localDataSource.insertSession(session.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertSession(session: Session): DataResult<Long> {
        return withContext(_ioDispatcher) {
            insertSessionWork(session)
        }
    }

    /**
     * The batch update hands back the local source's Int unchanged. Single and batch variants
     * share this shape, so every public method maps errors the same way through
     * getDataResultErrorFromLocalError.
     */
    private suspend fun updateSessionsWork(sessions: List<Session>): DataResult<Int> {
        return when (
            val localResult = _localDataSource.updateSessions(
                sessions.map { session ->
                    session.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateSessions(sessions: List<Session>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateSessionsWork(sessions)
        }
    }

    private suspend fun updateSessionWork(session: Session): DataResult<Int> {
        return when (val localResult =
            _localDataSource.updateSession(session.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateSession(session: Session): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateSessionWork(session)
        }
    }

    /**
     * Upsert results go through asLocalList like inserts, giving the List<Long> the interface
     * declares.
     */
    private suspend fun upsertSessionsWork(sessions: List<Session>): DataResult<List<Long>> {
        return when (
            val localResult = _localDataSource.upsertSessions(
                sessions.map { session ->
                    session.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asLocalList())
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertSessions(sessions: List<Session>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            upsertSessionsWork(sessions)
        }
    }

    private suspend fun upsertSessionWork(session: Session): DataResult<Long> {
        return when (val localResult =
            _localDataSource.upsertSession(session.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertSession(session: Session): DataResult<Long> {
        return withContext(_ioDispatcher) {
            upsertSessionWork(session)
        }
    }

    private suspend fun deleteSessionsWork(sessions: List<Session>): DataResult<Int> {
        return when (
            val localResult = _localDataSource.deleteSessions(
                sessions.map { session ->
                    session.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteSessions(sessions: List<Session>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteSessionsWork(sessions)
        }
    }

    /**
     * Deletes by key without mapping any model, so no entity conversion runs here. The Int from
     * the local source is passed through unchanged.
     */
    override suspend fun deleteSessionsByUserId(userId: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.deleteSessionsByUserId(userId)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    private suspend fun deleteSessionWork(session: Session): DataResult<Int> {
        // The explicit return in the error branch gives the same result the when expression would
        // produce without it.
        return when (val localResult = _localDataSource.deleteSession(session.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> return getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteSession(session: Session): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteSessionWork(session)
        }
    }

    override suspend fun deleteSessionById(id: Long): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // The labelled return ends the withContext block with the mapped error, the same value
            // a plain expression branch would yield. A bare return is not allowed inside this
            // lambda because withContext is not inline.
            when (val localResult = _localDataSource.deleteSessionById(id)) {
                is LocalResult.Success -> DataResult.Success(localResult.data)
                is LocalResult.Error -> return@withContext getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }
    }

    /**
     * Each entity is mapped one at a time. An empty success from the local source gives an empty
     * list, not an error.
     */
    override suspend fun getSessions(): DataResult<List<Session>> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSessions()) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { sessionEntity -> sessionEntity.asDataModel() }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getSessionsByUserId(userId: Long): DataResult<List<Session>> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSessionsByUserId(userId)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.map { sessionEntity -> sessionEntity.asDataModel() }
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    override suspend fun getSessionById(id: Long): DataResult<Session> {
        return withContext(_ioDispatcher) {
            when (val localResult = _localDataSource.getSessionById(id)) {
                is LocalResult.Success -> DataResult.Success(
                    localResult.data.asDataModel()
                )

                is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
            }
        }
    }

    /**
     * The mapping to entities happens inside the IO block as well, so the per-item conversion cost
     * stays off the caller's dispatcher, not only the storage call.
     */
    private suspend fun insertViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return when (
            val localResult = _localDataSource.insertViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asLocalList())
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            insertViewedItemsWork(viewedItems)
        }
    }

    private suspend fun insertViewedItemWork(viewedItem: ViewedItem): DataResult<Long> {
        return when (val localResult =
            _localDataSource.insertViewedItem(viewedItem.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun insertViewedItem(viewedItem: ViewedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            insertViewedItemWork(viewedItem)
        }
    }

    private suspend fun updateViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<Int> {
        return when (
            val localResult = _localDataSource.updateViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateViewedItems(viewedItems: List<ViewedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateViewedItemsWork(viewedItems)
        }
    }

    private suspend fun updateViewedItemWork(viewedItem: ViewedItem): DataResult<Int> {
        return when (val localResult =
            _localDataSource.updateViewedItem(viewedItem.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun updateViewedItem(viewedItem: ViewedItem): DataResult<Int> {
        return withContext(_ioDispatcher) {
            updateViewedItemWork(viewedItem)
        }
    }

    private suspend fun upsertViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return when (
            val localResult = _localDataSource.upsertViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asLocalList())
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            upsertViewedItemsWork(viewedItems)
        }
    }

    private suspend fun upsertViewedItemWork(viewedItem: ViewedItem): DataResult<Long> {
        return when (val localResult =
            _localDataSource.upsertViewedItem(viewedItem.asEntityModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun upsertViewedItem(viewedItem: ViewedItem): DataResult<Long> {
        return withContext(_ioDispatcher) {
            upsertViewedItemWork(viewedItem)
        }
    }

    private suspend fun deleteViewedItemsWork(viewedItems: List<ViewedItem>): DataResult<Int> {
        return when (
            val localResult = _localDataSource.deleteViewedItems(
                viewedItems.map { viewedItem ->
                    viewedItem.asEntityModel()
                }.asLocalArray()
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data)
            is LocalResult.Error -> getDataResultErrorFromLocalError(localResult.localError)
        }
    }

    override suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            deleteViewedItemsWork(viewedItems)
        }
    }
}
