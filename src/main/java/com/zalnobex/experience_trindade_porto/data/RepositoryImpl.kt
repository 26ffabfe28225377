/*
 * Turns domain calls into paired cache and data-source operations for every model the app keeps,
 * converting with asDataModel and asDomainModel. The cache loads in families, each with one flag:
 * app settings; users with their downloads, sessions, viewed items, favorites and concluded items;
 * languages; versions per language; and organizations per language with their tours, sections,
 * items, slideshow images and gallery images. Deletes touch the cache only when that family's flag
 * is set. Translated models are stored parent first, then translation. They are deleted
 * translation first, and the parent row goes only when looking it up with its translations fails.
 */
package com.zalnobex.experience_trindade_porto.data

import android.content.Context
import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.DataSource.Error as DataError
import com.zalnobex.data_source.DataSourceImpl
import com.zalnobex.data_source.model.ConcludedItem as DataSourceConcludedItem
import com.zalnobex.data_source.model.GalleryImage as DataGalleryImage
import com.zalnobex.data_source.model.Item as DataItem
import com.zalnobex.data_source.model.ItemTranslation as DataItemTranslation
import com.zalnobex.data_source.model.Organization as DataOrganization
import com.zalnobex.data_source.model.Section as DataSection
import com.zalnobex.data_source.model.SlideshowImage as DataSlideshowImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.Tour as DataTour
import com.zalnobex.data_source.model.Version as DataVersion
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.Session
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Statistic
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.model.User
import com.zalnobex.domain.model.Version
import com.zalnobex.domain.model.ViewedItem
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.cache.CacheImpl
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import com.zalnobex.experience_trindade_porto.data.mapper.asDomainModel
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Log tag shared by many methods. It holds the same text as _logTag and as the literals used
 * elsewhere, so all log lines from this class filter under one tag.
 */
private const val TAG = "RepositoryImpl"
/**
 * Repository over a DataSource and a Cache. Reads come from the cache's StateFlows, which are
 * loaded on first use (settings and users once, versions and organizations per language), so
 * callers keep seeing later cache changes. Writes go to the cache and then to the data source;
 * the cache is not rolled back when the data source returns an error. Every call runs on
 * _ioDispatcher, so callers may call it from the main thread, and each DataResult error is
 * turned into the RepositoryResult error of the same name.
 */
class RepositoryImpl(
    private val _dataSource: DataSource,
    private val _cache: Cache,
    private val _ioDispatcher: CoroutineDispatcher
) : Repository {

    /**
     * Holds the process-wide instance that getInstance hands out.
     */
    companion object {
        @Volatile
        private var INSTANCE: Repository? = null

        /**
         * Returns the shared repository and builds it on the first call from
         * DataSourceImpl.getInstance(context, appPackageName), a new CacheImpl and Dispatchers.IO.
         * Later calls ignore their arguments: once INSTANCE is set, a different context or package
         * name changes nothing. The check and the creation run under the companion's lock, so two
         * threads calling at once get the same instance.
         */
        fun getInstance(
            context: Context, appPackageName: String
        ): Repository {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = RepositoryImpl(
                        DataSourceImpl.getInstance(context, appPackageName),
                        CacheImpl(),
                        Dispatchers.IO
                    )
                    INSTANCE = instance
                }
                return instance
            }
        }
    }

    /**
     * Same text as TAG; the single download save and the download deletes and getters log with it.
     */
    private val _logTag = "RepositoryImpl"
    /**
     * Prefix for the load-failure log lines of the three download getters.
     */
    private val _errorLogTag = "getRepositoryErrorFromDataError()"

    /**
     * The cache is written before the store, so collectors of getAppSettings see the new value at
     * once. The data source's result is not read, so this returns Success(true) whatever the store
     * does. Settings saved before the first getAppSettings last only until that read: the loaded
     * flag is still false, so loadAppSettingsToCache clears them and reads back what the store
     * holds.
     */
    override suspend fun saveAppSettings(appSettings: AppSettings): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES DATA IN CACHE */
            _cache.saveAppSettings(appSettings)

            /* SAVES DATA IN DATASOURCE */
            val appSettingsModelData = appSettings.asDataModel()
            _dataSource.saveAppSettings(appSettingsModelData)

            RepositoryResult.Success(true)

        }

    /**
     * Guards only the check-and-load step of getAppSettings; saveAppSettings and the other
     * families take no lock. A coroutine Mutex suspends rather than blocks, so a second reader
     * waits without holding an IO thread.
     */
    private val _appSettingsLoadMutex = Mutex()

    override suspend fun getAppSettings(): RepositoryResult<StateFlow<AppSettings>> =
        withContext(_ioDispatcher) {

            // Settings are loaded into the cache lazily on the first read; later reads reuse the
            // cache. First reads load one at a time: a second load could store the settings it read
            // over a save made after the first load.
            _appSettingsLoadMutex.withLock {
                if (!_cache.isAppSettingsLoaded()) { loadAppSettingsToCache() }
            }

            // Checked again after the lock. If the load failed or the store had no settings, the
            // flag is still false and the caller gets LOADING_MODEL_ERROR; the next call then
            // tries the load again.
            if (_cache.isAppSettingsLoaded()) {
                RepositoryResult.Success(_cache.getAppSettings())
            } else RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

        }

    /**
     * Users go into the cache even before the family is loaded. The first getUsers after that
     * finds the flag false, and loadUsersToCache clears the cache and rebuilds it from the store,
     * so only what the store accepted survives. Example: saveUsers([u]) before any read with a
     * failing upsert returns the mapped error, and u stays cached until that first read wipes it.
     */
    override suspend fun saveUsers(users: List<User>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES USERS IN CACHE */
            _cache.saveUsers(users)

            /* SAVES USERS IN DATASOURCE */
            val usersData = users.map { it.asDataModel() }
            // The data in a successful upsert result is only logged; the call succeeding is what
            // yields Success(true).
            val dataResult = _dataSource.upsertUsers(usersData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","saveUsers() - users -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * Single-user form of saveUsers, with the same cache-then-store order and the same error
     * mapping; the cache keeps the user even if the store then fails.
     */
    override suspend fun saveUser(user: User): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* SAVES USER IN CACHE */
            _cache.saveUser(user)

            /* SAVES USER IN DATASOURCE */
            val userData = user.asDataModel()
            val dataResult = _dataSource.upsertUser(userData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","saveUser() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * When users are not loaded the cache is left as it is: the next read clears and reloads the
     * whole family from the store, which by then no longer holds these users. The store delete
     * runs in either case, and its result data is only logged.
     */
    override suspend fun deleteUsers(users: List<User>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USERS FROM CACHE */
            if (_cache.isUsersLoaded()) { _cache.deleteUsers(users) }

            /* DELETES USERS FROM DATASOURCE */
            val usersData = users.map { it.asDataModel() }
            val dataResult = _dataSource.deleteUsers(usersData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUsers() - users-> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * Same guard as deleteUsers. The user goes to the store as a full data model, while
     * deleteUserById sends only the id and needs no conversion.
     */
    override suspend fun deleteUser(user: User): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USER FROM CACHE */
            if (_cache.isUsersLoaded()) { _cache.deleteUser(user) }

            /* DELETES USER FROM DATASOURCE */
            val userData = user.asDataModel()
            val dataResult = _dataSource.deleteUser(userData)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUser() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * Id-only delete with nothing converted. The result data is only logged, so success depends on
     * the call succeeding, not on how many rows it removed.
     */
    override suspend fun deleteUserById(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            /* DELETES USER FROM CACHE */
            if (_cache.isUsersLoaded()) { _cache.deleteUserById(userId) }

            /* DELETES USER FROM DATASOURCE */
            val dataResult = _dataSource.deleteUserById(userId)
            when (dataResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl","deleteUserById() - user -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    /**
     * The user family is loaded here only while its flag is false. A failed load leaves the flag
     * false, so every later call retries all six reads of loadUsersToCache.
     */
    override suspend fun getUsers():
            RepositoryResult<StateFlow<List<User>>> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                false -> {
                    loadUsersToCache()
                }

                else -> { /* Nothing to do. */
                }

            }
            // The flag decides the result, not the load's return value. A family already loaded by
            // initializeUsers or another getter is returned without touching the store.
            when (_cache.isUsersLoaded()) {
                true -> RepositoryResult.Success(_cache.getUsers())
                else -> {
                    Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    /**
     * Loads the same family as getUsers, then returns the cache's flow for that id; what the flow
     * holds for an unknown id is left to the Cache.
     */
    override suspend fun getUser(userId: Long): RepositoryResult<StateFlow<User?>> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                false -> {
                    loadUsersToCache()
                }

                else -> { /* Nothing to do. */
                }
            }
            when (_cache.isUsersLoaded()) {
                true -> RepositoryResult.Success(_cache.getUser(userId = userId))
                else -> {
                    Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    /**
     * Sessions belong to the user family, so they are cached even before it loads. The first
     * user-family read then clears them and reloads from the store, keeping only what
     * upsertSessions stored.
     */
    override suspend fun saveSessions(sessions: List<Session>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveSessions(sessions)
            // upsertSessions returns DataResult<List<Long>>; the list is only logged.
            when (val dataResult: DataResult<List<Long>> = _dataSource.upsertSessions(sessions.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSessions() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    /**
     * Single-session form of saveSessions; upsertSession returns DataResult<Long>, which is logged
     * and not used otherwise.
     */
    override suspend fun saveSession(session: Session): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveSession(session)
            when (val dataResult: DataResult<Long> =
                _dataSource.upsertSession(session.asDataModel())
            ) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSession() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    /**
     * The guard uses the users flag because loadUsersToCache is what fills sessions; sessions have
     * no flag of their own.
     */
    override suspend fun deleteSessions(sessions: List<Session>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSessions(sessions)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Int> =
                _dataSource.deleteSessions(sessions.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    // The count from the data source is only logged; the result is true whenever
                    // the call itself succeeds.
                    Log.i("RepositoryImpl", "deleteSessions() - sessions -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    /**
     * Deletes by user id in both places. The Int from deleteSessionsByUserId is only logged, so a
     * user with no sessions (count 0) still gets Success(true).
     */
    override suspend fun deleteSessionsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSessionsByUserId(userId)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Int> =
                _dataSource.deleteSessionsByUserId(userId = userId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSessionsByUserId() - sessions -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    /**
     * Same flow as deleteSessions for one session, passed to the store as a data model.
     */
    override suspend fun deleteSession(session: Session): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            when (_cache.isUsersLoaded()) {
                true -> _cache.deleteSession(session)
                else -> { /* Nothing to do. */
                }
            }
            when (val dataResult: DataResult<Int> =
                _dataSource.deleteSession(session = session.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSession() - session -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(error = dataResult.error)
            }
        }

    /**
     * Written with a block body, but it behaves like the other id deletes: cache removal when
     * users are loaded, then the store call, whose data is only logged.
     */
    override suspend fun deleteSessionById(sessionId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteSessionById(sessionId)
            }
            when(val result = _dataSource.deleteSessionById(sessionId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSessionById() - session -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Any of the six reads in loadUsersToCache failing gives LOADING_MODEL_ERROR here, even when
     * the sessions read itself worked. For example, a failing getFavoriteItems makes getSessions
     * fail too.
     */
    override suspend fun getSessions(): RepositoryResult<out StateFlow<List<Session>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) loadUsersToCache()

            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSessions())
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Filtering by user happens in the Cache; this method only makes sure the user family is
     * loaded.
     */
    override suspend fun getSessionsByUserId(userId: Long): RepositoryResult<out StateFlow<List<Session>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) loadUsersToCache()
            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSessionsByUserId(userId))
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Same load-then-return pattern for one session id.
     */
    override suspend fun getSession(sessionId: Long): RepositoryResult<out StateFlow<Session?>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) loadUsersToCache()
            if (_cache.isUsersLoaded()) RepositoryResult.Success(_cache.getSession(sessionId))
            else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Viewed items are part of the user family. They are cached at once and then upserted as one
     * list; on a store error the mapped error is returned and the cache keeps the new items.
     */
    override suspend fun saveViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            _cache.saveViewedItems(viewedItems)
            when(val result = _dataSource.upsertViewedItems(viewedItems.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveViewedItems() - viewedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Single-item form of saveViewedItems with the same order and error handling.
     */
    override suspend fun saveViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            _cache.saveViewedItem(viewedItem)
            when(val result = _dataSource.upsertViewedItem(viewedItem.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveViewedItem() - viewedItem -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Same users-flag guard as the session deletes, since loadUsersToCache is what loads viewed
     * items.
     */
    override suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItems(viewedItems)
            }
            when(val result = _dataSource.deleteViewedItems(viewedItems.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItems() - viewedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Deletes viewed items by session id in cache and store. Neither this nor deleteSessionById
     * calls the other, so pairing them is up to the caller.
     */
    override suspend fun deleteViewedItemsBySessionId(sessionId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItemsBySessionId(sessionId)
            }
            when (val viewedItemsResult = _dataSource.deleteViewedItemsBySessionId(sessionId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItemsBySessionId() - viewedItems -> ${viewedItemsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    /**
     * One viewed item, converted to its data model for the store; the guard and result handling
     * match deleteViewedItems.
     */
    override suspend fun deleteViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItem(viewedItem)
            }
            when (val viewedItemsResult =
                _dataSource.deleteViewedItem(viewedItem.asDataModel())) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItem() - viewedItem -> ${viewedItemsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    /**
     * Id-only form; nothing is converted before the store call.
     */
    override suspend fun deleteViewedItemById(viewedItemId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteViewedItemById(viewedItemId)
            }
            when (val viewedItemsResult =
                _dataSource.deleteViewedItemById(viewedItemId)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteViewedItemById() - viewedItem -> ${viewedItemsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(viewedItemsResult.error)
                }
            }
        }

    /**
     * return@withContext makes the if/else the lambda's value, so this behaves like the
     * expression-bodied getters.
     */
    override suspend fun getViewedItems(): RepositoryResult<StateFlow<List<ViewedItem>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            return@withContext if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getViewedItems())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    /**
     * Loads the user family if needed, then lets the Cache filter viewed items by session id.
     */
    override suspend fun getViewedItemsBySessionId(sessionId: Long): RepositoryResult<StateFlow<List<ViewedItem>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            return@withContext if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getViewedItemsBySessionId(sessionId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    //get viewed item given its id
    override suspend fun getViewedItem(viewedItemId: Long): RepositoryResult<StateFlow<ViewedItem?>> =
        withContext(_ioDispatcher) {
            // Same pattern for one viewed item by id; the flag is checked both before and after
            // the load.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            return@withContext if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getViewedItem(viewedItemId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)

            }
        }

    /**
     * Downloads are cached before the store upsert, so after a store failure they stay in the
     * cache until the user family is next reloaded.
     */
    override suspend fun saveDownloads(downloads: List<Download>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveDownloads(downloads)

            // Maps Download List to Database Model
            val downloadsListMapped = downloads.map {
                it.asDataModel()
            }

            return@withContext when (val downloadsResult =
                _dataSource.upsertDownloads(downloadsListMapped)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveDownloads() - download -> ${downloadsResult.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(downloadsResult.error)
                }
            }
        }

    /**
     * Logs under _logTag instead of a literal; the tag text is the same.
     */
    override suspend fun saveDownload(download: Download): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveDownload(download)

            when (val saveDownloadResult = _dataSource.upsertDownload(download.asDataModel())) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "saveDownload() - download -> ${saveDownloadResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(saveDownloadResult.error)
                }
            }
        }

    /**
     * Users-flag guard, since loadUsersToCache loads downloads.
     */
    override suspend fun deleteDownloads(downloads: List<Download>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteDownloads(downloads)
            }

            when (val deleteDownloadsResult =
                _dataSource.deleteDownloads(downloads.map { it.asDataModel() })) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloads() - downloads-> ${deleteDownloadsResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadsResult.error)
                }
            }
        }

    /**
     * Removes all of one user's downloads by user id; the store's count is only logged.
     */
    override suspend fun deleteDownloadsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteDownloadsByUserId(userId)
            }

            when (val deleteDownloadsResult = _dataSource.deleteDownloadsByUserId(userId)) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloadsByUserId() - downloads -> ${deleteDownloadsResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadsResult.error)
                }
            }
        }

    /**
     * One download as a data model; the guard and the result handling match deleteDownloads.
     */
    override suspend fun deleteDownload(download: Download): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteDownload(download)
            }

            when (val deleteDownloadResult = _dataSource.deleteDownload(download.asDataModel())) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownload() - download -> ${deleteDownloadResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadResult.error)
                }
            }
        }

    /**
     * Id-only form of deleteDownload.
     */
    override suspend fun deleteDownloadById(downloadId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteDownloadById(downloadId)
            }

            when (val deleteDownloadResult = _dataSource.deleteDownloadById(downloadId)) {
                is DataResult.Success -> {
                    Log.i(
                        _logTag,
                        "deleteDownloadById() - download -> ${deleteDownloadResult.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(deleteDownloadResult.error)
                }
            }
        }

    /**
     * Returns the cache's StateFlow rather than a snapshot, so collectors see later saves and
     * deletes made through the _cache.
     */
    override suspend fun getDownloads(): RepositoryResult<StateFlow<List<Download>>> =
        withContext(_ioDispatcher) {
            // A failed load is logged with _errorLogTag and reported as LOADING_MODEL_ERROR. The
            // data source's own error kind is lost because loadUsersToCache returns only a
            // Boolean; every loading getter here behaves this way.
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getDownloads())
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Loads the user family if needed, then lets the Cache filter downloads by user id.
     */
    override suspend fun getDownloadsByUserId(userId: Long): RepositoryResult<StateFlow<List<Download>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getDownloadsByUserId(userId))
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Same pattern for one download by id.
     */
    override suspend fun getDownload(downloadId: Long): RepositoryResult<StateFlow<Download?>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getDownload(downloadId))
            } else {
                Log.i(
                    _logTag,
                    "$_errorLogTag - DataSource.Error.LOADING_MODEL_ERROR"
                )
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Try to save the given list of Favorite objects and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun saveFavorites(favorites: List<Favorite>): RepositoryResult<Boolean> {
        // Like the other user-family saves, the cache is updated even when the users flag is
        // false. A store error leaves the favorites cached until the next reload of the family.
        return withContext(_ioDispatcher) {

            // Update the cache
            _cache.saveFavorites(favorites)

            // Create the list of data model
            val values = favorites.map {
                it.asDataModel()
            }

            // Save to data source
            val result = _dataSource.upsertFavoriteItems(values)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveFavorites() - favorites -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to save a Favorite object and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun saveFavorite(favorite: Favorite): RepositoryResult<Boolean> {
        // One-favorite form of saveFavorites, with the cache written before upsertFavoriteItem.
        return withContext(_ioDispatcher) {

            // Update the cache
            _cache.saveFavorite(favorite)

            // Create the data model
            val item = favorite.asDataModel()

            // Save to data source
            val result = _dataSource.upsertFavoriteItem(item)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveFavorite() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete the given list of Favorite objects and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavorites(favorites: List<Favorite>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                // This guard is the users flag, because favorites are loaded in loadUsersToCache.
                _cache.deleteFavorites(favorites)
            }

            // Create the list of data model
            val values = favorites.map {
                it.asDataModel()
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItems(values)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavorites() - favorites -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete the Favorite objects of a user and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavoritesByUserId(userId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                _cache.deleteFavoritesByUserId(userId)
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItemsByUserId(userId)
            when (result) {
                is DataResult.Success -> {
                    Log.i(
                        "RepositoryImpl",
                        "deleteFavoritesByUserId() - favorites -> ${result.data}"
                    )
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete a Favorite object and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavorite(favorite: Favorite): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                _cache.deleteFavorite(favorite)
            }

            // Delete from data source
            val favoriteItem = favorite.asDataModel()
            // The favorite is converted to its data model before the store delete; the cache
            // removal above uses the domain model.
            val result = _dataSource.deleteFavoriteItem(favoriteItem)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavorite() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to delete a Favorite object by its id and return a Boolean on the caller thread
     * If the data source fails, returns the matching [RepositoryResult.Error].
     */
    override suspend fun deleteFavoriteById(favoriteId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {

            // Delete from cache if users are loaded
            if (_cache.isUsersLoaded()) {
                _cache.deleteFavoriteById(favoriteId)
            }

            // Delete from data source
            val result = _dataSource.deleteFavoriteItemById(favoriteId)
            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteFavoriteById() - favorite -> ${result.data}")
                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Try to get the list of Favorite objects referenced as a StateFlow on the caller thread
     * If the users can't be loaded, returns [Repository.Error.LOADING_MODEL_ERROR].
     */
    override suspend fun getFavorites(): RepositoryResult<StateFlow<List<Favorite>>> {
        return withContext(_ioDispatcher) {

            // Check if the user cache needs to be updated
            if (!_cache.isUsersLoaded()) {
                // Populate the cache from the data model
                loadUsersToCache()
            }

            // The flag is read again because loadUsersToCache can fail partway and leave it false.
            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavorites())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    override suspend fun getFavoritesByUserId(userId: Long): RepositoryResult<StateFlow<List<Favorite>>> =
        withContext(_ioDispatcher) {
            // Favorites live in the user cache, so make sure it is loaded first
            if (!_cache.isUsersLoaded()) {
                // Loads the user family here only if no earlier call loaded it; after that the
                // cache answers by itself.
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavoritesByUserId(userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Same pattern for one favorite by id.
     */
    override suspend fun getFavorite(favoriteId: Long): RepositoryResult<StateFlow<Favorite?>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavorite(favoriteId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * The pair (itemId, userId) is matched inside the Cache; this method only makes sure the user
     * family is loaded.
     */
    override suspend fun getFavoriteByItemIdAndUserId(itemId: Long, userId: Long): RepositoryResult<StateFlow<Favorite?>> =
        withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getFavoriteByItemIdAndUserId(itemId, userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * The explicit DataSourceConcludedItem type fixes the mapped list to the data-layer model that
     * upsertConcludedItems takes. The cache is written first and is not rolled back when the
     * upsert fails.
     */
    override suspend fun saveConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveConcludedItems(concludedItems)

            val dataSourceConcludedItems: List<DataSourceConcludedItem> = concludedItems.map { it.asDataModel() }

            val result = _dataSource.upsertConcludedItems(dataSourceConcludedItems)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveConcludedItems() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    /**
     * Single-item form of saveConcludedItems.
     */
    override suspend fun saveConcludedItem(concludedItem: ConcludedItem): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveConcludedItem(concludedItem)

            val dataSourceConcludedItem: DataSourceConcludedItem = concludedItem.asDataModel()

            val result = _dataSource.upsertConcludedItem(dataSourceConcludedItem)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveConcludedItem() - concludedItem -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    /**
     * Users-flag guard, since loadUsersToCache loads concluded items.
     */
    override suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItems(concludedItems)
            }

            val dataSourceConcludedItems: List<DataSourceConcludedItem> = concludedItems.map { it.asDataModel() }

            val result = _dataSource.deleteConcludedItems(dataSourceConcludedItems)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteConcludedItems() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    /**
     * Deletes by user id in cache and store; the store's result data is only logged.
     */
    override suspend fun deleteConcludedItemsByUserId(userId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItemsByUserId(userId)
            }

            val result = _dataSource.deleteConcludedItemsByUserId(userId)

            when (result) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteConcludedItemsByUserId() - concludedItems -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> {
                    getRepositoryErrorFromDataError(result.error)
                }
            }
        }

    /**
     * run { } only groups the log and the result; its last expression, Success(true), is the
     * branch value.
     */
    override suspend fun deleteConcludedItem(
        concludedItem: ConcludedItem
    ): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItem(concludedItem)
            }

            val dataModel = concludedItem.asDataModel()

            when (val result = _dataSource.deleteConcludedItem(dataModel)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "deleteConcludedItem() - concludedItem -> ${result.data}")

                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Id-only form of deleteConcludedItem with the same run block.
     */
    override suspend fun deleteConcludedItemById(
        concludedItemId: Long
    ): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isUsersLoaded()) {
                _cache.deleteConcludedItemById(concludedItemId)
            }

            when (val result = _dataSource.deleteConcludedItemById(concludedItemId)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "deleteConcludedItemById() - concludedItem -> ${result.data}")

                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Same load-then-return pattern as the other user-family getters.
     */
    override suspend fun getConcludedItems()
            : RepositoryResult<StateFlow<List<ConcludedItem>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItems())
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    /**
     * Loads the user family if needed; the Cache filters concluded items by user id.
     */
    override suspend fun getConcludedItemsByUserId(
        userId: Long
    ): RepositoryResult<StateFlow<List<ConcludedItem>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItemsByUserId(userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    /**
     * Same pattern for one concluded item by id.
     */
    override suspend fun getConcludedItem(
        concludedItemId: Long
    ): RepositoryResult<StateFlow<ConcludedItem?>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItem(concludedItemId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    /**
     * The (itemId, userId) match is done by the Cache once the user family is loaded.
     */
    override suspend fun getConcludedItemByItemIdAndUserId(
        itemId: Long,
        userId: Long
    ): RepositoryResult<StateFlow<ConcludedItem?>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isUsersLoaded()) {
                loadUsersToCache()
            }

            if (_cache.isUsersLoaded()) {
                RepositoryResult.Success(_cache.getConcludedItemByItemIdAndUserId(itemId, userId))
            } else {
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(
                    Repository.Error.LOADING_MODEL_ERROR
                )
            }
        }
    }

    /**
     * Languages form their own family. The cache is written without checking isLanguagesLoaded,
     * and the first getLanguages after that clears and reloads the list from the store.
     */
    override suspend fun saveLanguages(languages: List<Language>): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            _cache.saveLanguages(languages)

            val languagesDataModel = languages.map {
                it.asDataModel()
            }

            when (val result = _dataSource.upsertLanguages(languagesDataModel)) {
                is DataResult.Success -> run {
                    Log.i("RepositoryImpl", "saveLanguages() - languages -> ${result.data}")

                    RepositoryResult.Success(true)
                }

                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * with(res) makes this refer to the result: the Success check uses res and the cast uses this,
     * and both are the same object. Every result that is not Success is handled as an Error and
     * mapped.
     */
    override suspend fun saveLanguage(language: Language): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveLanguage(language)
            // Converting to DataModel and then saving on the DataSource
            val res = _dataSource.upsertLanguage(language.asDataModel())
            with(res) {
                if (res is DataResult.Success) {
                    Log.i(TAG, "saveLanguage() - language -> ${res.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    /**
     * Guarded by the languages flag, not the users flag. Deleting a language here leaves alone any
     * versions or organizations cached under its id.
     */
    override suspend fun deleteLanguages(languages: List<Language>): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguages(languages)
            }

            // Converting to DataModel
            val dataModels = languages.map { it.asDataModel() }

            // Deleting from DataSource
            val res = _dataSource.deleteLanguages(dataModels)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguages() - languages -> ${this.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    /**
     * One language as a data model, with the same guard and result handling as deleteLanguages.
     */
    override suspend fun deleteLanguage(language: Language): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguage(language)
            }

            // Converting to DataModel
            val dataModel = language.asDataModel()

            // Deleting from DataSource
            val res = _dataSource.deleteLanguage(dataModel)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguage() - language -> ${this.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    /**
     * Id-only delete; the cache removal and the store call both take the raw id.
     */
    override suspend fun deleteLanguageById(languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Updating the cache if it's being used
            if (_cache.isLanguagesLoaded()) {
                _cache.deleteLanguageById(languageId)
            }
            // Deleting from DataSource
            val res = _dataSource.deleteLanguageById(languageId)
            with(res) {
                if (this is DataResult.Success) {
                    Log.i(TAG, "deleteLanguageById() - language -> ${this.data}")
                    RepositoryResult.Success(true)
                } else {
                    val error = this as DataResult.Error

                    getRepositoryErrorFromDataError(error.error)
                }
            }
        }

    /**
     * Loaded once. After a successful load the flag stays set, so later calls return the cached
     * flow without reading the store.
     */
    override suspend fun getLanguages(): RepositoryResult<StateFlow<List<Language>>> =
        withContext(_ioDispatcher) {
            // Loading to local cache
            if (!_cache.isLanguagesLoaded()) {
                loadLanguagesToCache()
            }

            if (_cache.isLanguagesLoaded()) {
                RepositoryResult.Success(_cache.getLanguages())
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Loads the languages if needed, then returns the Cache's flow for this id.
     */
    override suspend fun getLanguage(languageId: Long): RepositoryResult<StateFlow<Language?>> =
        withContext(_ioDispatcher) {
            // Loading to local cache
            if (!_cache.isLanguagesLoaded()) {
                loadLanguagesToCache()
            }

            if (_cache.isLanguagesLoaded()) {
                RepositoryResult.Success(_cache.getLanguage(languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")

                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Each version is converted with languageId, and the first translation of each data model is
     * used as this language's translation. Versions are upserted before translations. If the
     * translation upsert fails, the version rows stay stored and the cache already holds the new
     * versions.
     */
    override suspend fun saveVersions(
        versions: List<Version>,
        languageId: Long
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Saving to cache
            _cache.saveVersions(versions, languageId)

            val dataVersions = versions.map {
                it.asDataModel(languageId)
            }

            // Relies on asDataModel(languageId) giving each version at least one translation;
            // first() throws NoSuchElementException on an empty list.
            val dataVersionTranslations = dataVersions.map {
                it.translations.first()
            }

            // Saving to DataSource
            // Versions
            val versionsResult = _dataSource.upsertVersions(dataVersions)

            // with(versionsResult) only scopes the block; the checks still name the variable. An
            // Error returns from withContext at once, so translations are not upserted.
            with(versionsResult) {
                if (versionsResult is DataResult.Success) {
                    Log.i(TAG, "saveVersions() - versions -> ${versionsResult.data}")
                } else if (versionsResult is DataResult.Error) {
                    return@withContext getRepositoryErrorFromDataError(versionsResult.error)
                }
            }

            // Version translations
            val translationsResult = _dataSource.upsertVersionTranslations(dataVersionTranslations)
            // Reached only after the versions upsert succeeded; an error here is returned as is,
            // with the versions already stored.
            with(translationsResult) {
                if (translationsResult is DataResult.Success) {
                    Log.i(TAG, "saveVersions() - version translations -> ${translationsResult.data}")
                } else if (translationsResult is DataResult.Error) {
                    return@withContext getRepositoryErrorFromDataError(translationsResult.error)
                }
            }

            // Reached only when both upserts succeed.
            RepositoryResult.Success(true)
        }

    /**
     * Same two-step upsert for one version. result is a var so the translation upsert can reuse
     * it, and the final when is the returned value.
     */
    override suspend fun saveVersion(version: Version, languageId: Long)
            : RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        //Add Version to Cache
        _cache.saveVersion(version, languageId)

        //Add Version to DataBase
        val dataVersion = version.asDataModel(languageId)
        val dataTranslation = dataVersion.translations.first()

        var result = _dataSource.upsertVersion(dataVersion)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveVersion() - version -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        result = _dataSource.upsertVersionTranslation(dataTranslation)
        return@withContext when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveVersion() - version translation -> ${result.data}")
                RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * Deletes this language's translation of every version in one call, then checks each version:
     * a Success from getVersionWithTranslationsById keeps it, and any Error deletes the version
     * row. Example: version 1 has translations in languages 10 and 20; deleting for 20 removes
     * that translation, the lookup still finds the one for 10, and the version stays.
     */
    override suspend fun deleteVersions(
        versions: List<Version>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Versions from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersions(versions, languageId)

        val dataVersions = versions.map { item -> item.asDataModel(languageId) }
        val dataTranslations = dataVersions.map { item -> item.translations.first() }

        //Delete Versions from DataBase
        var result: DataResult<*> = _dataSource.deleteVersionTranslations(dataTranslations)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersions() - version translations -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // A version is only removed once it has no translations left
        for (version in dataVersions) {
            // An error from deleteVersion ends the loop and is returned. Versions earlier in the
            // list are already deleted, and later ones are neither checked nor deleted.
            result = _dataSource.getVersionWithTranslationsById(version.id)
            when(result){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteVersions() - version has other translations")
                }
                is DataResult.Error -> {
                    result = _dataSource.deleteVersion(version)
                    when(result){
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteVersions() - version -> ${result.data}")
                        }
                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(result.error)
                        }
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }

    /**
     * Single-version form: the translation goes first, then the version row only if the lookup by
     * id returns an Error.
     */
    override suspend fun deleteVersion(
        version: Version,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Version from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersion(version, languageId)

        //Delete Version from DataBase
        val dataVersion = version.asDataModel(languageId)
        val dataTranslation = dataVersion.translations.first()

        var result: DataResult<*> = _dataSource.deleteVersionTranslation(dataTranslation)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersion() - version translation -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        result = _dataSource.getVersionWithTranslationsById(dataVersion.id)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersion() - version has other translations")
                // The early return keeps the version row while another language's translation
                // remains.
                return@withContext RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                result = _dataSource.deleteVersion(dataVersion)
                when(result){
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteVersion() - version -> ${result.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(result.error)
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }

    /**
     * Removes the translation by the (versionId, languageId) pair, so no Version model or
     * conversion is needed; the rest follows deleteVersion.
     */
    override suspend fun deleteVersionById(
        versionId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        //Delete Version from Cache
        if(_cache.isVersionsLoaded(languageId))
            _cache.deleteVersionById(versionId, languageId)

        //Delete Version from DataBase
        var result: DataResult<*> = _dataSource.deleteVersionTranslationByVersionIdAndLanguageId(versionId, languageId)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersionById() - version translation -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        result = _dataSource.getVersionWithTranslationsById(versionId)
        when(result){
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteVersionById() - version has other translations")
                return@withContext RepositoryResult.Success(true)
            }
            is DataResult.Error -> {
                result = _dataSource.deleteVersionById(versionId)
                when(result){
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteVersionById() - version -> ${result.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(result.error)
                    }
                }
            }
        }

        RepositoryResult.Success(true)
    }

    /**
     * Versions load per language. The flag for one language id says nothing about another, so the
     * first read for each id goes to the store.
     */
    override suspend fun getVersions(languageId: Long): RepositoryResult<StateFlow<List<Version>>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isVersionsLoaded(languageId)) {
                loadVersionsToCache(languageId)
            }

            if (_cache.isVersionsLoaded(languageId)) {
                RepositoryResult.Success(_cache.getVersions(languageId))
            } else {
                val repositoryError = Repository.Error.LOADING_MODEL_ERROR
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(repositoryError)
            }
        }
    }

    /**
     * Loads this language's versions if needed, then returns the Cache's flow for versionId.
     */
    override suspend fun getVersion(versionId: Long, languageId: Long): RepositoryResult<StateFlow<Version?>> {
        return withContext(_ioDispatcher) {
            if (!_cache.isVersionsLoaded(languageId)) {
                loadVersionsToCache(languageId)
            }

            if (_cache.isVersionsLoaded(languageId)) {
                RepositoryResult.Success(_cache.getVersion(versionId, languageId))
            } else {
                val repositoryError = Repository.Error.LOADING_MODEL_ERROR
                Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(repositoryError)
            }
        }
    }

    /**
     * Same parent-then-translation order as saveVersions. The cache is written first and keeps the
     * organizations even if a store step fails.
     */
    override suspend fun saveOrganizations(organizations: List<Organization>, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // First save in local cache (memory)
            _cache.saveOrganizations(organizations, languageId)

            // Convert to Data Source models
            val dataOrganizations = organizations.map { it.asDataModel(languageId) }
            val organizationsTranslations = dataOrganizations.map { it.translations.first() }

            // Save organization
            val organizationsResult = _dataSource.upsertOrganizations(dataOrganizations)

            // Returns right away on an organizations upsert error, so none of their translations
            // are written.
            when (organizationsResult) {
                is DataResult.Success<List<Long>> -> {
                    Log.i("RepositoryImpl", "saveOrganizations() - organizations -> ${organizationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(organizationsResult.error)
                }
            }

            // Save organizations translations
            val translationsResult = _dataSource.upsertOrganizationTranslations(organizationsTranslations)

            when (translationsResult) {
                is DataResult.Success<List<Long>> -> {
                    Log.i("RepositoryImpl", "saveOrganizations() - organization translations -> ${translationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationsResult.error)
                }
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Single-organization form of saveOrganizations. The first translation of the converted model
     * is taken as this language's translation.
     */
    override suspend fun saveOrganization(organization: Organization, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            // First save in local cache (memory)
            _cache.saveOrganization(organization, languageId)

            // Convert to Data Source models
            val dataOrganization = organization.asDataModel(languageId)
            val organizationTranslation = dataOrganization.translations.first()

            // Save organization
            val organizationResult = _dataSource.upsertOrganization(dataOrganization)

            when (organizationResult) {
                is DataResult.Success<Long> -> {
                    Log.i("RepositoryImpl", "saveOrganization() - organization -> ${organizationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                }
            }

            // Save organization translation
            val translationResult = _dataSource.upsertOrganizationTranslation(organizationTranslation)

            when (translationResult) {
                is DataResult.Success<Long> -> {
                    Log.i("RepositoryImpl", "saveOrganization() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Deletes this language's translations of every given organization in one call, then deletes
     * each organization whose lookup by id fails. Only organization rows and their translations
     * are removed from the store here; tours and other content under them are left as they are.
     */
    override suspend fun deleteOrganizations(organizations: List<Organization>, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                // First delete in local cache (memory)
                _cache.deleteOrganizations(organizations, languageId)
            }

            val dataOrganizations = organizations.map { it.asDataModel(languageId) }
            val organizationsTranslations = dataOrganizations.map { it.translations.first() }

            // Delete organizations translations
            val translationsResult = _dataSource.deleteOrganizationTranslations(organizationsTranslations)

            when (translationsResult) {
                is DataResult.Success<Int> -> {
                    Log.i("RepositoryImpl", "deleteOrganizations() - organization translations -> ${translationsResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationsResult.error)
                }
            }

            // A delete error ends the loop and is returned; organizations handled earlier stay
            // deleted.
            for (dataOrganization in dataOrganizations) {
                val organizationWithTranslationsResult = _dataSource.getOrganizationWithTranslationsById(dataOrganization.id)

                // If the organization has another translations, we don't need to delete the organization
                when (organizationWithTranslationsResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteOrganizations() - organization has other translations")
                    }

                    is DataResult.Error -> {
                        // So if we have zero translations, we can delete the organization
                        val organizationResult = _dataSource.deleteOrganization(dataOrganization)

                        when (organizationResult) {
                            is DataResult.Success<Int> -> {
                                Log.i("RepositoryImpl", "deleteOrganizations() - organization -> ${organizationResult.data}")
                            }

                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * One organization: its translation for languageId is removed first, then the row goes only if
     * no translation is found.
     */
    override suspend fun deleteOrganization(
        organization: Organization,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteOrganization(organization, languageId)
            }

            val dataOrganization = organization.asDataModel(languageId)
            // There should be at least one translation
            val translation = dataOrganization.translations.first()
            val translationResult = _dataSource.deleteOrganizationTranslation(translation)
            when (translationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganization() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            // A Success here only logs; the method then falls through to Success(true) with the
            // organization kept.
            val otherTranslationsResult = _dataSource.getOrganizationWithTranslationsById(dataOrganization.id)
            when (otherTranslationsResult) {
                is DataResult.Success -> {
                    // Organization has other translations, so we don't delete it
                    Log.i(TAG, "deleteOrganization() - organization has other translations")
                }

                is DataResult.Error -> {
                    val organizationResult = _dataSource.deleteOrganization(dataOrganization)
                    when (organizationResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteOrganization() - organization -> ${organizationResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                        }
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Removes the translation by (organizationId, languageId), so no model conversion is needed;
     * the rest matches deleteOrganization.
     */
    override suspend fun deleteOrganizationById(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteOrganizationById(organizationId, languageId)
            }

            val translationResult =
                _dataSource.deleteOrganizationTranslationByOrganizationIdAndLanguageId(
                    organizationId,
                    languageId,
                )
            when (translationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganizationById() - organization translation -> ${translationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(translationResult.error)
                }
            }

            val otherTranslationsResult = _dataSource.getOrganizationWithTranslationsById(organizationId)
            when (otherTranslationsResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteOrganizationById() - organization has other translations")
                }

                is DataResult.Error -> {
                    val organizationResult =
                        _dataSource.deleteOrganizationById(
                            organizationId,
                        )
                    when (organizationResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteOrganizationById() - organization -> ${organizationResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(organizationResult.error)
                        }
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Loading organizations for a language also fills that language's tours, sections, items,
     * slideshow images and gallery images. The first read of any of them therefore makes all six
     * store reads.
     */
    override suspend fun getOrganizations(languageId: Long): RepositoryResult<StateFlow<List<Organization>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            val isOrganizationsLoaded = _cache.isOrganizationsLoaded(languageId)

            if (isOrganizationsLoaded) {
                return@withContext RepositoryResult.Success(_cache.getOrganizations(languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    override suspend fun getOrganization(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Organization?>> =
        withContext(_ioDispatcher) {
            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            // Read again after the load attempt because a partial load leaves the flag false.
            val isOrganizationsLoaded = _cache.isOrganizationsLoaded(languageId)

            if (isOrganizationsLoaded) {
                return@withContext RepositoryResult.Success(_cache.getOrganization(organizationId, languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Tours are cached, then upserted as rows, then their translations. If the tour upsert fails,
     * no translations are written.
     */
    override suspend fun saveTours(
        tours: List<Tour>,
        languageId: Long,
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveTours(tours, languageId)
            val dataTours = tours.map { it.asDataModel(languageId) }

            // There should only be one translation for each tour
            val tourTranslations = dataTours.map { it.translations.first() }

            // The rows go in first; an error here returns before upsertTourTranslations runs.
            val tourResult = _dataSource.upsertTours(dataTours)
            when (tourResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveTours() - tours -> ${tourResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
            }

            val tourTranslationResult = _dataSource.upsertTourTranslations(tourTranslations)
            when (tourTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveTours() - tour translations -> ${tourTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(tourTranslationResult.error)
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Single-tour form of saveTours; the final when is the lambda's value.
     */
    override suspend fun saveTour(tour: Tour, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            _cache.saveTour(tour, languageId)

            val dataTour = tour.asDataModel(languageId)
            val translation = dataTour.translations.first()

            when (val result = _dataSource.upsertTour(dataTour)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveTour() - tour -> ${result.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
            }

            when (val result = _dataSource.upsertTourTranslation(translation)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveTour() - tour translation -> ${result.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(result.error)
            }
        }

    /**
     * Guarded by the organizations flag, because tours are loaded by loadOrganizationsToCache and
     * have no flag of their own.
     */
    override suspend fun deleteTours(
        tours: List<Tour>,
        languageId: Long
    ): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteTours(tours, languageId)
            }

            val list = tours.map { it.asDataModel(languageId) }
            val translations = list.map { it.translations.first() }

            when (val result = _dataSource.deleteTourTranslations(translations)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteTours() - tour translations -> ${result.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
            }

            // A tour is only deleted once it has no translations left
            list.forEach { dataTour ->
                when (val result = _dataSource.getTourWithTranslationsById(dataTour.id)) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteTours() - tour has other translations")
                    }
                    is DataResult.Error -> {
                        when (val resultTour = _dataSource.deleteTour(dataTour)) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteTours() - tour -> ${resultTour.data}")
                            }
                            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(resultTour.error)
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }

    /**
     * Only ids are given, so the organization's tours and their translations for this language are
     * read from the store first. That list drives both the translation delete and the per-tour
     * check. If the read fails, nothing is deleted from the store, but the cache has already been
     * changed.
     */
    override suspend fun deleteToursByOrganizationId(
        organizationId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteToursByOrganizationId(organizationId, languageId)
        }

        when (val resultTours =
            _dataSource.getToursWithTranslationsByOrganizationIdAndLanguageId(
                organizationId,
                languageId
            )) {
            is DataResult.Success -> {
                // Takes the first translation of each returned tour as the one to delete.
                val translations = resultTours.data.map { it.translations.first() }

                when (val result = _dataSource.deleteTourTranslations(translations)) {
                    is DataResult.Success -> {
                        Log.i(
                            "RepositoryImpl",
                            "deleteToursByOrganizationId() - tour translations -> ${result.data}"
                        )
                    }
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(result.error)
                }

                // Each tour is checked after all translations are gone. A tour that still has a
                // translation in another language is kept; otherwise it is deleted, and an error
                // stops the loop.
                resultTours.data.forEach { dataTour ->
                    when (val result = _dataSource.getTourWithTranslationsById(dataTour.id)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteTours() - tour has other translations")
                        }
                        is DataResult.Error -> {
                            when (val resultTour = _dataSource.deleteTour(dataTour)) {
                                is DataResult.Success -> {
                                    Log.i(
                                        "RepositoryImpl",
                                        "deleteTours() - tour -> ${resultTour.data}"
                                    )
                                }
                                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(resultTour.error)
                            }
                        }
                    }
                }

                RepositoryResult.Success(true)
            }
            is DataResult.Error -> getRepositoryErrorFromDataError(resultTours.error)
        }
    }

    /**
     * One tour: removes its translation for languageId, then the tour row only when the lookup
     * fails.
     */
    override suspend fun deleteTour(
        tour: Tour,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteTour(tour, languageId)
        }

        val dataTour = tour.asDataModel(languageId)
        val translation = dataTour.translations.first()

        when(val translationResult = _dataSource.deleteTourTranslation(translation)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteTour() - tour translation -> ${translationResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        // The tour itself is deleted only when no translation of it is left
        when(val otherResult =
            _dataSource.getTourWithTranslationsById(dataTour.id)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTour() - tour has other translations")

            is DataResult.Error ->
                when (val tourResult = _dataSource.deleteTour(dataTour)) {
                    is DataResult.Success -> Log.i("RepositoryImpl", "deleteTour() - tour -> ${tourResult.data}")
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
        }

        RepositoryResult.Success(true)
    }

    /**
     * Id-based form of deleteTour; the translation is removed by (tourId, languageId).
     */
    override suspend fun deleteTourById(
        tourId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteTourById(tourId, languageId)
        }

        when(val translationResult =
            _dataSource.deleteTourTranslationByTourIdAndLanguageId(tourId, languageId)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour translation -> ${translationResult.data}")
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        // The tour itself is deleted only when no translation of it is left
        when(val otherResult =
            _dataSource.getTourWithTranslationsById(tourId)
        ) {
            is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour has other translations")

            is DataResult.Error ->
                when (val tourResult = _dataSource.deleteTourById(tourId)) {
                    is DataResult.Success -> Log.i("RepositoryImpl", "deleteTourById() - tour -> ${tourResult.data}")
                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(tourResult.error)
                }
        }

        RepositoryResult.Success(true)
    }

    /**
     * Tours come from loadOrganizationsToCache, so the organizations flag for this language
     * decides both whether to load and whether to return.
     */
    override suspend fun getTours(
        languageId: Long
    ): RepositoryResult<StateFlow<List<Tour>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            RepositoryResult.Success(_cache.getTours(languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Loads the language's content if needed; the Cache filters tours by organization.
     */
    override suspend fun getToursByOrganizationId(
        organizationId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<Tour>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            RepositoryResult.Success(_cache.getToursByOrganizationId(organizationId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Same pattern for one tour by id.
     */
    override suspend fun getTour(
        tourId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<Tour?>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            RepositoryResult.Success(_cache.getTour(tourId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Sections follow the same order: cache, section rows, then translations. An error at either
     * store step is returned, and the cache keeps the new sections.
     */
    override suspend fun saveSections(
        sections: List<Section>,
        languageId: Long
    ): RepositoryResult<Boolean>  = withContext(_ioDispatcher) {
        _cache.saveSections(sections, languageId)

        val dataSections = sections.map { it.asDataModel(languageId) }
        val translations = dataSections.map { it.translations.first() }

        when(val upsertResult = _dataSource.upsertSections(dataSections)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "saveSections() - sections -> ${upsertResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(upsertResult.error)
        }

        when(val translationResult = _dataSource.upsertSectionTranslations(translations)) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "saveSections() - section translations -> ${translationResult.data}"
            )
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        RepositoryResult.Success(true)
    }

    /**
     * Single-section form with named arguments. A failed section upsert returns before the
     * translation is written.
     */
    override suspend fun saveSection(section: Section, languageId: Long): RepositoryResult<Boolean> {
        return withContext(_ioDispatcher){
            _cache.saveSection(section = section, languageId = languageId)

            val dataSection = section.asDataModel(languageId = languageId)
            val dataSectionTranslation = dataSection.translations.first()

            when(val response = _dataSource.upsertSection(dataSection)){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSection() - section -> ${response.data}")
                }
                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(response.error)
                }
            }

            return@withContext when(val response = _dataSource.upsertSectionTranslation(dataSectionTranslation)){
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "saveSection() - section translation -> ${response.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(response.error)
            }
        }
    }

    /**
     * kotlinx.coroutines.withContext, written out in full, is the same function as the imported
     * withContext. The cache guard is the organizations flag.
     */
    override suspend fun deleteSections(sections: List<Section>, languageId: Long): RepositoryResult<Boolean> {
        return kotlinx.coroutines.withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSections(sections, languageId)
            }

            val dataSections = sections.map { it.asDataModel(languageId) }
            val dataSectionTranslations = dataSections.map { it.translations.first() }

            // One call removes this language's translation of every given section; an error stops
            // before any section row is checked.
            val sectionTranslationsResult = _dataSource.deleteSectionTranslations(dataSectionTranslations)
            when (sectionTranslationsResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSections() - section translations -> ${sectionTranslationsResult.data}")
                }
                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(sectionTranslationsResult.error)
                }
            }

            // A section is deleted only when none of its translations remain
            for (dataSection in dataSections) {
                val sectionResult = _dataSource.getSectionWithTranslationsById(dataSection.id)

                when (sectionResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteSections() - section has other translations")
                    }
                    is DataResult.Error -> {
                        val deleteSectionResult = _dataSource.deleteSection(dataSection)

                        when (deleteSectionResult) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteSections() - section -> ${deleteSectionResult.data}")
                            }
                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(deleteSectionResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Like deleteToursByOrganizationId, it first reads the tour's sections with translations for
     * this language, then deletes those translations and any section left without one.
     */
    override suspend fun deleteSectionsByTourId(tourId: Long, languageId: Long): RepositoryResult<Boolean> {
        return kotlinx.coroutines.withContext(_ioDispatcher) {
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSectionsByTourId(tourId, languageId)
            }

            val sectionsResult = _dataSource.getSectionsWithTranslationsByTourIdAndLanguageId(
                tourId = tourId,
                languageId = languageId
            )

            // Used as an expression: the Error branch returns from withContext, so dataSections
            // only ever holds the Success data.
            val dataSections = when (sectionsResult) {
                is DataResult.Success -> sectionsResult.data
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(sectionsResult.error)
            }
            val dataSectionTranslations = dataSections.map { it.translations.first() }

            val sectionTranslationsResult = _dataSource.deleteSectionTranslations(dataSectionTranslations)
            when (sectionTranslationsResult) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteSectionsByTourId() - section translations -> ${sectionTranslationsResult.data}")
                }
                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(sectionTranslationsResult.error)
                }
            }

            // A section is deleted only when none of its translations remain
            for (dataSection in dataSections) {
                val sectionResult = _dataSource.getSectionWithTranslationsById(dataSection.id)

                when (sectionResult) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteSections() - section has other translations")
                    }
                    is DataResult.Error -> {
                        val deleteSectionResult = _dataSource.deleteSection(dataSection)

                        when (deleteSectionResult) {
                            is DataResult.Success -> {
                                Log.i("RepositoryImpl", "deleteSections() - section -> ${deleteSectionResult.data}")
                            }
                            is DataResult.Error -> {
                                return@withContext getRepositoryErrorFromDataError(deleteSectionResult.error)
                            }
                        }
                    }
                }
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * One section: translation first, then the section row only when the lookup fails.
     */
    override suspend fun deleteSection(
        section: Section,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSection(section, languageId)
            }

            val dataSection = section.asDataModel(languageId)

            val translation = dataSection.translations.first()

            val sectionTranslationResult = _dataSource.deleteSectionTranslation(translation)

            if (sectionTranslationResult is DataResult.Success) {
                Log.i(TAG, "deleteSection() - section translation -> ${sectionTranslationResult.data}")
            } else if (sectionTranslationResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionTranslationResult.error)
            }

            // The section itself is deleted only when looking it up with its translations fails.
            val otherSectionTranslations = _dataSource.getSectionWithTranslationsById(dataSection.id)

            // A Success means another translation remains, so the method ends with the row kept.
            if (otherSectionTranslations is DataResult.Success) {
                Log.i(TAG, "deleteSection() - section has other translations")
                return@withContext RepositoryResult.Success(true)
            } else if (otherSectionTranslations !is DataResult.Error) {
                return@withContext RepositoryResult.Success(true)
            }

            val sectionResult = _dataSource.deleteSection(dataSection)

            if (sectionResult is DataResult.Success) {
                Log.i(TAG, "deleteSection() - section -> ${sectionResult.data}")
            } else if (sectionResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionResult.error)
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Id-based form of deleteSection; the translation is removed by (sectionId, languageId).
     */
    override suspend fun deleteSectionById(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteSectionById(sectionId, languageId)
            }

            val sectionTranslationResult = _dataSource.deleteSectionTranslationBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId,
            )

            if (sectionTranslationResult is DataResult.Success) {
                Log.i(TAG, "deleteSectionById() - section translation -> ${sectionTranslationResult.data}")
            } else if (sectionTranslationResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionTranslationResult.error)
            }

            // The section itself is deleted only when looking it up with its translations fails.
            val otherSectionTranslations = _dataSource.getSectionWithTranslationsById(sectionId)

            if (otherSectionTranslations is DataResult.Success) {
                Log.i(TAG, "deleteSectionById() - section has other translations")
                return@withContext RepositoryResult.Success(true)
            } else if (otherSectionTranslations !is DataResult.Error) {
                return@withContext RepositoryResult.Success(true)
            }

            val sectionResult = _dataSource.deleteSectionById(sectionId)

            if (sectionResult is DataResult.Success) {
                Log.i(TAG, "deleteSectionById() - section -> ${sectionResult.data}")
            } else if (sectionResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(sectionResult.error)
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Sections are loaded with the organizations of this language; the flag checks mirror
     * getOrganizations.
     */
    override suspend fun getSections(languageId: Long): RepositoryResult<StateFlow<List<Section>>> {
        return withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(_cache.getSections(languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Loads if needed; the Cache filters sections by tour id.
     */
    override suspend fun getSectionsByTourId(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<Section>>> {
        return withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(
                    _cache.getSectionsByTourId(tourId, languageId)
                )
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Same pattern for one section by id.
     */
    override suspend fun getSection(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Section?>> {
        return withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                return@withContext RepositoryResult.Success(_cache.getSection(sectionId, languageId))
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }
    }

    /**
     * Items are cached, then their rows and their translations are upserted. An error in the first
     * upsert returns before the translations are written.
     */
    override suspend fun saveItems(
        items: List<Item>,
        languageId: Long,
    ): RepositoryResult<Boolean> {

        return withContext(_ioDispatcher) {

            _cache.saveItems(items, languageId)

            val dataItems = items.map { item -> item.asDataModel(languageId) }
            val dataItemTranslations = dataItems.map { dataItem -> dataItem.translations.first() }

            val itemResult  = _dataSource.upsertItems(dataItems)

            if (itemResult is DataResult.Success) {
                Log.i(TAG, "saveItems() - items -> ${itemResult.data}")
            } else if (itemResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(itemResult.error)
            }

            val itemTranslationsResult = _dataSource.upsertItemTranslations(dataItemTranslations)

            if (itemTranslationsResult is DataResult.Success) {
                Log.i(TAG, "saveItems() - item translations -> ${itemTranslationsResult.data}")
            } else if (itemTranslationsResult is DataResult.Error) {
                return@withContext getRepositoryErrorFromDataError(itemTranslationsResult.error)
            }

            RepositoryResult.Success(true)
        }
    }

    /**
     * Single-item form. The named arguments (item =, itemTranslation =) pick the same parameters
     * as positional calls would.
     */
    override suspend fun saveItem(
        item: Item,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {

        _cache.saveItem(item, languageId)

        val dataItem = item.asDataModel(languageId)
        val dataItemTranslation = dataItem.translations.first()

        // Saves item into the database.
        when (val result = _dataSource.upsertItem(item = dataItem)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveItem() - item -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }
        // Saves item translation into the database.
        return@withContext when (val result =
            _dataSource.upsertItemTranslation(itemTranslation = dataItemTranslation)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveItem() - item translation -> ${result.data}")
                RepositoryResult.Success(data = true)
            }
            is DataResult.Error -> {
                getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun deleteItems(
        items: List<Item>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {

        // The organizations flag also covers items, so this guard decides whether cached items are
        // touched.
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteItems(items, languageId)
        }

        val dataItems = items.map { item -> item.asDataModel(languageId) }

        // Deletes item translations first, but all translations have to be deleted before or when
        // the deletion of item occurs.
        val dataItemsTranslations = dataItems.map { item -> item.translations.first() }

        // Deletes the item translations of the enabled language into the database.
        when (val result = _dataSource.deleteItemTranslations(itemTranslations = dataItemsTranslations)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteItems() - item translations -> ${result.data}")
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // Deletes all items into the database if they have no more translations.
        dataItems.forEach { item ->
            // Only deletes the item if not exists any other translation for it.
            when (_dataSource.getItemWithTranslationsById(id = item.id)) {
                is DataResult.Success -> {
                    Log.i("RepositoryImpl", "deleteItems() - item has other translations")
                }
                is DataResult.Error -> {
                    // Deletes the item
                    when (val result = _dataSource.deleteItem(item = item)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteItems() - item -> ${result.data}")
                        }
                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(result.error)
                        }
                    }
                }
            }
        }
        return@withContext RepositoryResult.Success(data = true)
    }

    /**
     * Only ids are given, so the section's items with translations for this language are read from
     * the store first. A read failure returns its mapped error after the cache has already been
     * changed.
     */
    override suspend fun deleteItemsBySectionId(
        sectionId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {

        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteItemsBySectionId(sectionId, languageId)
        }

        // Deletes all item translations of the enabled language related to the items of the section.
        when (val result =
            _dataSource.getItemsWithTranslationsBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId
            )
        ) {
            is DataResult.Success -> {

                // Deletes item translations first, but all translations have to be deleted before or when
                // the deletion of item occurs.
                val dataItems = result.data
                val dataItemsTranslations = dataItems.map { item -> item.translations.first() }

                // Deletes the item translations of the enabled language into the database.
                when (val itemTranslationsResult =
                    _dataSource.deleteItemTranslations(itemTranslations = dataItemsTranslations)) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteItemsBySectionId() - item translations -> ${itemTranslationsResult.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(itemTranslationsResult.error)
                    }
                }

                // Deletes all items into the database if they have no more translations.
                dataItems.forEach { item ->
                    // Only deletes the item if not exists any other translation for it.
                    when (_dataSource.getItemWithTranslationsById(id = item.id)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteItemsBySectionId() - item has other translations")
                        }
                        is DataResult.Error -> {
                            // Deletes the item
                            when (val result = _dataSource.deleteItem(item = item)) {
                                is DataResult.Success -> {
                                    Log.i("RepositoryImpl", "deleteItemsBySectionId() - item -> ${result.data}")
                                }
                                is DataResult.Error -> {
                                    return@withContext getRepositoryErrorFromDataError(result.error)
                                }
                            }
                        }
                    }
                }
                return@withContext RepositoryResult.Success(data = true)
            }
            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    /**
     * One item: its translation for languageId goes first, then the item row only when the lookup
     * by id fails.
     */
    override suspend fun deleteItem(item: Item, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            //Delete item in cache
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteItem(item, languageId)
            }

            //Delete item in DataSource
            val dataItem: DataItem = item.asDataModel(languageId)
            val dataItemItemTranslation: DataItemTranslation = dataItem.translations.first()
            val deleteItemTranslationResult =
                _dataSource.deleteItemTranslation(itemTranslation = dataItemItemTranslation)
            when (deleteItemTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItem() - item translation -> ${deleteItemTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(deleteItemTranslationResult.error)
                }
            }

            //If Item has no other translations delete Item
            val itemResult = _dataSource.getItemWithTranslationsById(id = dataItem.id)
            when (itemResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItem() - item has other translations")
                }

                is DataResult.Error -> {
                    val deleteItemResult = _dataSource.deleteItem(item = dataItem)
                    when (deleteItemResult) {
                        is DataResult.Success -> {
                            Log.i(TAG, "deleteItem() - item -> ${deleteItemResult.data}")
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(deleteItemResult.error)
                        }
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Uses if/else-if for the lookup, but the outcome matches deleteItem: an Error deletes the
     * item by id and a Success keeps it.
     */
    override suspend fun deleteItemById(itemId: Long, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            //Delete item in cache
            if (_cache.isOrganizationsLoaded(languageId)) {
                _cache.deleteItemById(itemId, languageId)
            }

            //Delete item in DataSource
            val deleteItemTranslationResult =
                _dataSource.deleteItemTranslationByItemIdAndLanguageId(
                    itemId = itemId,
                    languageId = languageId
                )
            when (deleteItemTranslationResult) {
                is DataResult.Success -> {
                    Log.i(TAG, "deleteItemById() - item translation -> ${deleteItemTranslationResult.data}")
                }

                is DataResult.Error -> {
                    return@withContext getRepositoryErrorFromDataError(deleteItemTranslationResult.error)
                }
            }

            //If Item has no other translations delete Item
            val itemResult = _dataSource.getItemWithTranslationsById(id = itemId)
            if (itemResult is DataResult.Success) {
                Log.i(TAG, "deleteItemById() - item has other translations")
            } else if (itemResult is DataResult.Error) {
                val deleteItemResult = _dataSource.deleteItemById(id = itemId)
                when (deleteItemResult) {
                    is DataResult.Success -> {
                        Log.i(TAG, "deleteItemById() - item -> ${deleteItemResult.data}")
                    }

                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(deleteItemResult.error)
                    }
                }
            }

            return@withContext RepositoryResult.Success(true)
        }

    /**
     * Items come from the same per-language load as organizations; the cache flow is returned once
     * that flag is set.
     */
    override suspend fun getItems(languageId: Long): RepositoryResult<StateFlow<List<Item>>> =
        withContext(_ioDispatcher) {

            if (!_cache.isOrganizationsLoaded(languageId)) {
                loadOrganizationsToCache(languageId)
            }

            if (_cache.isOrganizationsLoaded(languageId)) {
                //Get items from cache
                val stateFlowItemList = _cache.getItems(languageId)
                return@withContext RepositoryResult.Success(stateFlowItemList)
            } else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }
        }

    /**
     * Loads if needed; the Cache filters items by section id.
     */
    override suspend fun getItemsBySectionId(
        sectionId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<Item>>> = withContext(_ioDispatcher) {

        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            //Get items from cache
            val stateFlowItemList = _cache.getItemsBySectionId(sectionId, languageId)
            return@withContext RepositoryResult.Success(stateFlowItemList)
        } else {
            Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Same pattern for one item by id.
     */
    override suspend fun getItem(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<Item?>> = withContext(_ioDispatcher) {

        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if (_cache.isOrganizationsLoaded(languageId)) {
            //Get item in cache
            val stateFlowItem = _cache.getItem(itemId, languageId)
            return@withContext RepositoryResult.Success(stateFlowItem)
        } else {
            Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Cache, then image rows, then translations; either store error is returned with the cache
     * already holding the new images.
     */
    override suspend fun saveSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        _cache.saveSlideshowImages(slideshowImages, languageId)
        val dataModels = slideshowImages.map {
            it.asDataModel(languageId)
        }
        val translations = dataModels.map { it.translations.first() }

        val result = _dataSource.upsertSlideshowImages(dataModels)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImage() - slideshowImages -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        val translationResult = _dataSource.upsertSlideshowImageTranslations(translations)
        if (translationResult is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImages() - slideshow image translations -> ${translationResult.data}")
        } else if (translationResult is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(translationResult.error)
        }

        return@withContext RepositoryResult.Success(true)
    }

    /**
     * The final when is the lambda's value, so its branch gives the result without
     * return@withContext.
     */
    override suspend fun saveSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher){

        _cache.saveSlideshowImage(slideshowImage, languageId)
        val image = slideshowImage.asDataModel(languageId)
        val translation = image.translations.first()

        val result = _dataSource.upsertSlideshowImage(image)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "saveSlideshowImage() - slideshowImage -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        val translationResult = _dataSource.upsertSlideshowImageTranslation(translation)
        when (translationResult) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveSlideshowImage() - slideshow image translation -> ${translationResult.data}")
                RepositoryResult.Success(true)
            }
            is DataResult.Error -> getRepositoryErrorFromDataError(translationResult.error)
        }
    }

    /**
     * Translations for this language are removed for all the images in one call, then each image
     * is checked and deleted if no translation is left.
     */
    override suspend fun deleteSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImages(slideshowImages, languageId)

        val dataModels = slideshowImages.map {
            it.asDataModel(languageId)
        }
        val translations = dataModels.map { it.translations.first() }

        val result = _dataSource.deleteSlideshowImageTranslations(translations)
        if (result is DataResult.Success) {
            Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshow images translations -> ${result.data}")
        } else if (result is DataResult.Error) {
            return@withContext getRepositoryErrorFromDataError(result.error)
        }

        // An error deleting one image returns from withContext; images handled earlier stay
        // deleted.
        dataModels.forEach {image ->
            val otherResult = _dataSource.getSlideshowImageWithTranslationsById(image.id)
            if (otherResult is DataResult.Success) {
                Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshow image has other translations")
            } else if (otherResult is DataResult.Error) {

                val deleteResult = _dataSource.deleteSlideshowImage(image)
                if (deleteResult is DataResult.Success) {
                    Log.i("RepositoryImpl", "deleteSlideshowImages() - slideshowImage -> ${deleteResult.data}")
                } else if (deleteResult is DataResult.Error) {
                    return@withContext getRepositoryErrorFromDataError(deleteResult.error)
                }
            }
        }
        RepositoryResult.Success(true)
    }

    /**
     * A when on the Boolean with true and false branches, so no else is needed.
     */
    override suspend fun getSlideshowImages(languageId: Long): RepositoryResult<StateFlow<List<SlideshowImage>>> =
        withContext(_ioDispatcher) {
            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            return@withContext when (_cache.isOrganizationsLoaded(languageId)) {
                true -> RepositoryResult.Success(_cache.getSlideshowImages(languageId))
                false -> {
                    Log.i(
                        "RepositoryImpl",
                        "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR"
                    )
                    RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
                }
            }
        }

    /**
     * Reads the item's slideshow images with translations for this language, then deletes those
     * translations and any image left without one.
     */
    override suspend fun deleteSlideshowImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImagesByItemId(itemId, languageId)

        val slideshowImagesWithTranslationsResult =
            _dataSource.getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)
        // The Error branch returns from withContext, so the value is always the Success list.
        val slideshowImagesWithTranslations = when (slideshowImagesWithTranslationsResult) {
            is DataResult.Success -> slideshowImagesWithTranslationsResult.data
            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImagesWithTranslationsResult.error
            )
        }
        val slideshowImageTranslations =
            slideshowImagesWithTranslations.map { it.translations.first() }

        // Slideshow Image Translations
        val slideshowImageTranslationsDeleteResult = _dataSource.deleteSlideshowImageTranslations(
            slideshowImageTranslations
        )
        when (slideshowImageTranslationsDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImagesByItemId() - slideshow image translations -> ${slideshowImagesWithTranslations}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationsDeleteResult.error
            )
        }

        // Slideshow Images: an image is deleted only when it has no translation left
        for (slideshowImageWithTranslations in slideshowImagesWithTranslations) {
            val hasOtherSlideshowImageTranslations =
                _dataSource.getSlideshowImageWithTranslationsById(
                    id = slideshowImageWithTranslations.id
                )
            when (hasOtherSlideshowImageTranslations) {
                is DataResult.Success -> Log.i(
                    "RepositoryImpl",
                    "deleteSlideshowImagesByItemId() - slideshow image has other translations"
                )

                is DataResult.Error -> {
                    val slideshowImageDataResult =
                        _dataSource.deleteSlideshowImage(slideshowImageWithTranslations)
                    when (slideshowImageDataResult) {
                        is DataResult.Success -> Log.i(
                            "RepositoryImpl",
                            "deleteSlideshowImagesById() - slideshowImage -> ${slideshowImageDataResult.data}"
                        )

                        is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                            slideshowImageDataResult.error
                        )
                    }
                }
            }
        }

        return@withContext RepositoryResult.Success(data = true)
    }

    /**
     * One slideshow image: translation first, then the image row only when the lookup fails.
     */
    override suspend fun deleteSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImage(slideshowImage, languageId)

        val slideshowImageWithTranslations = slideshowImage.asDataModel(languageId)
        val slideshowImageTranslations = slideshowImageWithTranslations.translations.first()

        // Slideshow Image Translation
        val slideshowImageTranslationDeleteResult = _dataSource.deleteSlideshowImageTranslation(
            slideshowImageTranslation = slideshowImageTranslations
        )
        when (slideshowImageTranslationDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImage() - slideshow image translation -> ${slideshowImageTranslationDeleteResult.data}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationDeleteResult.error
            )
        }

        // Slideshow Image
        val hasOtherSlideshowImageTranslations =
            _dataSource.getSlideshowImageWithTranslationsById(
                id = slideshowImageWithTranslations.id
            )
        when (hasOtherSlideshowImageTranslations) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImage() - slideshow image has other translations"
            )

            is DataResult.Error -> {
                val slideshowImageDataResult =
                    _dataSource.deleteSlideshowImage(slideshowImageWithTranslations)
                when (slideshowImageDataResult) {
                    is DataResult.Success -> Log.i(
                        "RepositoryImpl",
                        "deleteSlideshowImage() - slideshowImage -> ${slideshowImageDataResult.data}"
                    )

                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                        slideshowImageDataResult.error
                    )
                }
            }
        }

        return@withContext RepositoryResult.Success(data = true)
    }

    /**
     * Id-based form; the translation is removed by (slideshowImageId, languageId).
     */
    override suspend fun deleteSlideshowImageById(
        slideshowImageId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId))
            _cache.deleteSlideshowImageById(slideshowImageId, languageId)

        // Slideshow Image Translation
        val slideshowImageTranslationDeleteResult =
            _dataSource.deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(
                slideshowImageId = slideshowImageId,
                languageId = languageId
            )
        when (slideshowImageTranslationDeleteResult) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImageById() - slideshow image translation -> ${slideshowImageTranslationDeleteResult.data}"
            )

            is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                slideshowImageTranslationDeleteResult.error
            )
        }

        // Slideshow Image
        val hasOtherSlideshowImageTranslations = _dataSource.getSlideshowImageWithTranslationsById(
            id = slideshowImageId
        )
        when (hasOtherSlideshowImageTranslations) {
            is DataResult.Success -> Log.i(
                "RepositoryImpl",
                "deleteSlideshowImageById() - slideshow image has other translations"
            )

            is DataResult.Error -> {
                val slideshowImageDataResult =
                    _dataSource.deleteSlideshowImageById(slideshowImageId)
                when (slideshowImageDataResult) {
                    is DataResult.Success -> Log.i(
                        "RepositoryImpl",
                        "deleteSlideshowImageById() - slideshowImage -> ${slideshowImageDataResult.data}"
                    )

                    is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(
                        slideshowImageDataResult.error
                    )
                }
            }
        }

        return@withContext RepositoryResult.Success(data = true)
    }

    /**
     * Get all [SlideshowImage] from a item and language
     * */
    override suspend fun getSlideshowImagesByItemId(itemId: Long, languageId: Long): RepositoryResult<StateFlow<List<SlideshowImage>>> =
        withContext(_ioDispatcher) {

            // Slideshow images are part of the organizations load of this language.
            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            if (_cache.isOrganizationsLoaded(languageId))
                RepositoryResult.Success(_cache.getSlideshowImagesByItemId(itemId = itemId, languageId = languageId))
            else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }

        }

    /**
     * Get a [SlideshowImage] from a item and language
     * */
    override suspend fun getSlideshowImage(slideshowImageId: Long, languageId: Long): RepositoryResult<StateFlow<SlideshowImage?>> =
        withContext(_ioDispatcher) {

            // Same pattern for one slideshow image by id.
            if (!_cache.isOrganizationsLoaded(languageId))
                loadOrganizationsToCache(languageId)

            if (_cache.isOrganizationsLoaded(languageId))
                RepositoryResult.Success(_cache.getSlideshowImage(slideshowImageId = slideshowImageId, languageId = languageId))
            else {
                Log.i(TAG, "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
                RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            }

        }

    /**
     * Save Gallery Images.
     * */
    override suspend fun saveGalleryImages(galleryImages: List<GalleryImage>, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            // Cache, then gallery image rows, then translations; either store error is returned
            // with the cache already updated.
            _cache.saveGalleryImages(galleryImages, languageId)

            val galleryImagesDataModel = galleryImages.map { it.asDataModel(languageId) }
            val galleryImagesDataModelTranslation = galleryImagesDataModel.map { it.translations.first() }

            when (val dataResult = _dataSource.upsertGalleryImages(galleryImagesDataModel)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImages() - galleryImages -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            when (val dataResult = _dataSource.upsertGalleryImageTranslations(galleryImagesDataModelTranslation)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImages() - gallery image translations -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            RepositoryResult.Success(true)

        }

    /**
     * Save Gallery Image.
     * */
    override suspend fun saveGalleryImage(galleryImage: GalleryImage, languageId: Long): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {

            // Single-image form; the final when gives the result.
            _cache.saveGalleryImage(galleryImage, languageId)

            val galleryImageDataModel = galleryImage.asDataModel(languageId)
            val galleryImageDataModelTranslation = galleryImageDataModel.translations.first()

            when (val dataResult = _dataSource.upsertGalleryImage(galleryImageDataModel)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImage() - galleryImage -> ${dataResult.data}")
                }
                is DataResult.Error -> return@withContext getRepositoryErrorFromDataError(dataResult.error)
            }

            when (val dataResult = _dataSource.upsertGalleryImageTranslation(galleryImageDataModelTranslation)) {
                is DataResult.Success -> {
                    Log.i(TAG, "saveGalleryImage() - gallery image translation -> ${dataResult.data}")
                    RepositoryResult.Success(true)
                }
                is DataResult.Error -> getRepositoryErrorFromDataError(dataResult.error)
            }

        }

    // Each deletion updates the cache, removes the translations and then the images
    // that have no other translations left, and maps any failure to a repository error.
    override suspend fun deleteGalleryImages(
        galleryImages: List<GalleryImage>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteGalleryImages(galleryImages, languageId)
        }
        val dataModelGalleryImages = galleryImages.map { it.asDataModel(languageId) }
        val dataModelTranslation = dataModelGalleryImages.map { it.translations.first() }
        when (val resultDeleteGalleryImageTranslations =
            _dataSource.deleteGalleryImageTranslations(dataModelTranslation)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImages() - gallery images translations -> ${resultDeleteGalleryImageTranslations.data}"
                )
            }

            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslations.error)
            }
        }

        // An image with a translation left in another language is kept; otherwise it is deleted,
        // and an error ends the loop.
        dataModelGalleryImages.forEach { galleryImage ->
            when (val resultGalleryImageTranslation =
                _dataSource.getGalleryImageWithTranslationsById(galleryImage.id)) {
                is DataResult.Success -> {
                    Log.i(
                        TAG,
                        "deleteGalleryImages() - gallery image has other translations"
                    )
                }

                is DataResult.Error -> {
                    when (val resultDeleteGalleryImage =
                        _dataSource.deleteGalleryImage(galleryImage)) {
                        is DataResult.Success -> {
                            Log.i(
                                TAG,
                                "deleteGalleryImages() - galleryImage -> ${resultDeleteGalleryImage.data}"
                            )
                        }

                        is DataResult.Error -> {
                            return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                        }
                    }
                }
            }
        }
        return@withContext RepositoryResult.Success(true)
    }

    /**
     * Only ids are given, so the item's gallery images with translations for this language are
     * read first. A failed read returns its mapped error after the cache was already changed.
     */
    override suspend fun deleteGalleryImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteGalleryImagesByItemId(itemId, languageId)
        }
        when (val resultGalleryImages =
            _dataSource.getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId)) {
            is DataResult.Success -> {
                val dataModelTranslation = resultGalleryImages.data.map { it.translations.first() }
                when (val resultDeleteGalleryImageTranslations =
                    _dataSource.deleteGalleryImageTranslations(dataModelTranslation)) {
                    is DataResult.Success -> {
                        Log.i(
                            TAG,
                            "deleteGalleryImagesByItemId() - gallery image translations -> ${resultGalleryImages.data}"
                        )
                    }

                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslations.error)
                    }
                }
                // Each image is checked only after all of the translations were deleted.
                resultGalleryImages.data.forEach { galleryImage ->
                    when (val resultGalleryImageTranslation =
                        _dataSource.getGalleryImageWithTranslationsById(galleryImage.id)) {
                        is DataResult.Success -> {
                            Log.i(
                                TAG,
                                "deleteGalleryImagesByItemId() - gallery image has other translations"
                            )
                        }

                        is DataResult.Error -> {
                            when (val resultDeleteGalleryImage =
                                _dataSource.deleteGalleryImage(galleryImage)) {
                                is DataResult.Success -> {
                                    Log.i(
                                        TAG,
                                        "deleteGalleryImagesById() - galleryImage -> ${resultDeleteGalleryImage.data}"
                                    )
                                }

                                is DataResult.Error -> {
                                    return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                                }
                            }
                        }
                    }
                }

            }

            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(resultGalleryImages.error)
            }
        }
        RepositoryResult.Success(true)
    }

    /**
     * One gallery image: translation first, then the image row only when the lookup fails.
     */
    override suspend fun deleteGalleryImage(
        galleryImage: GalleryImage,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        if (_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteGalleryImage(galleryImage, languageId)
        }
        val dataModelGalleryImage = galleryImage.asDataModel(languageId)
        val dataModelTranslation = dataModelGalleryImage.translations.first()
        when (val resultDeleteGalleryImageTranslation =
            _dataSource.deleteGalleryImageTranslation(dataModelTranslation)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImage() - gallery image translation -> ${resultDeleteGalleryImageTranslation.data}"
                )
            }

            is DataResult.Error -> {
                return@withContext getRepositoryErrorFromDataError(resultDeleteGalleryImageTranslation.error)
            }
        }

        when (val resultGalleryImageTranslation =
            _dataSource.getGalleryImageWithTranslationsById(dataModelGalleryImage.id)) {
            is DataResult.Success -> {
                Log.i(
                    TAG,
                    "deleteGalleryImage() - gallery image has other translations"
                )
            }

            is DataResult.Error -> {
                // Here the result of deleting the image is returned directly from the Error
                // branch. The Success(true) at the end is reached only after the lookup succeeded.
                return@withContext when (val resultDeleteGalleryImage =
                    _dataSource.deleteGalleryImage(dataModelGalleryImage)) {
                    is DataResult.Success -> {
                        Log.i(
                            TAG,
                            "deleteGalleryImage() - galleryImage -> ${resultDeleteGalleryImage.data}"
                        )
                        RepositoryResult.Success(true)
                    }

                    is DataResult.Error -> {
                        getRepositoryErrorFromDataError(resultDeleteGalleryImage.error)
                    }
                }
            }
        }
        return@withContext RepositoryResult.Success(true)
    }

    override suspend fun deleteGalleryImageById(
        galleryImageId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(_ioDispatcher) {

        // #1 - delete from cache
        if(_cache.isOrganizationsLoaded(languageId)) {
            _cache.deleteGalleryImageById(galleryImageId, languageId)
        }

        // #2 - delete specific gallery image translation
        when(val galleryImageTranslationDeleteResult = _dataSource.deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
            galleryImageId,
            languageId
        )) {
            is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - gallery image translation -> ${galleryImageTranslationDeleteResult.data}") }
            is DataResult.Error -> { return@withContext getRepositoryErrorFromDataError(galleryImageTranslationDeleteResult.error) }
        }

        // #3 - other translations exist - no more clean up
        when(_dataSource.getGalleryImageWithTranslationsById(galleryImageId)) {
            is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - gallery image has other translations") }

            // No more translations exist - delete gallery image
            is DataResult.Error -> {
                // Reached only when no translation was found for the image, so the row itself is
                // removed by id.
                when(val galleryImageDeleteResult = _dataSource.deleteGalleryImageById(galleryImageId)) {
                    is DataResult.Success -> { Log.i("RepositoryImpl", "deleteGalleryImageById() - galleryImage -> ${galleryImageDeleteResult.data}") }
                    is DataResult.Error -> { return@withContext getRepositoryErrorFromDataError(galleryImageDeleteResult.error) }
                }
            }
        }

        return@withContext RepositoryResult.Success(true)
    }

    /**
     * Gallery images are part of the per-language organizations load.
     */
    override suspend fun getGalleryImages(
        languageId: Long
    ): RepositoryResult<StateFlow<List<GalleryImage>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            return@withContext RepositoryResult.Success(_cache.getGalleryImages(languageId))
        }
        else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Loads if needed; the Cache filters gallery images by item id.
     */
    override suspend fun getGalleryImagesByItemId(
        itemId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<List<GalleryImage>>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            return@withContext RepositoryResult.Success(_cache.getGalleryImagesByItemId(itemId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Same pattern for one gallery image by id.
     */
    override suspend fun getGalleryImage(
        galleryImageId: Long,
        languageId: Long
    ): RepositoryResult<StateFlow<GalleryImage?>> = withContext(_ioDispatcher) {
        if (!_cache.isOrganizationsLoaded(languageId)) {
            loadOrganizationsToCache(languageId)
        }

        if(_cache.isOrganizationsLoaded(languageId)) {
            return@withContext RepositoryResult.Success(_cache.getGalleryImage(galleryImageId, languageId))
        } else {
            Log.i("RepositoryImpl", "getRepositoryErrorFromDataError() - DataSource.Error.LOADING_MODEL_ERROR")
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    // =========================================================================================
    // Initialize
    // =========================================================================================

    override suspend fun initializeUsers(): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // Unlike the getters, this reloads even when users are already loaded: loadUsersToCache
        // clears the family and reads it all again from the store.
        if(loadUsersToCache()) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeLanguages(): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        // Clears and reloads the languages without checking the flag first.
        if(loadLanguagesToCache()) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeVersions(languageId: Long): RepositoryResult<Boolean> = withContext(_ioDispatcher){
        // Clears and reloads the versions for this language only; other languages' cached versions
        // are left alone.
        if(loadVersionsToCache(languageId)) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    override suspend fun initializeOrganizations(languageId: Long): RepositoryResult<Boolean> = withContext(_ioDispatcher) {
        // Clears and reloads all six content lists for this language.
        if(loadOrganizationsToCache(languageId)) {
            return@withContext RepositoryResult.Success(true)
        } else {
            return@withContext RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
        }
    }

    /**
     * Asks the data source's loadData for the organization, using the language id, code and
     * apiKey. The data is cast to the data-layer Organization and mapped for languageId. Nothing
     * is written to the cache or the store here; only the mapped model is returned.
     */
    override suspend fun loadOrganization(
        languageId: Long,
        languageCode: String,
        apiKey: String
    ): RepositoryResult<Organization> =
        withContext(_ioDispatcher) {
            when (val organizationResponse = _dataSource.loadData(languageId, languageCode, apiKey)) {
                is DataResult.Success ->
                    RepositoryResult.Success(
                        (organizationResponse.data as com.zalnobex.data_source.model.Organization).asDomainModel(languageId)
                    )

                is DataResult.Error -> getRepositoryErrorFromDataError(organizationResponse.error)
            }
        }

    /**
     * Passes the data source's InputStream through unchanged. Nothing here reads or closes it, so
     * the caller owns the stream and must close it.
     */
    override suspend fun loadFile(filename: String): RepositoryResult<out InputStream> =
        withContext(_ioDispatcher) {
            when (val loadFileResult = _dataSource.loadFile(filename)) {
                is DataResult.Success -> RepositoryResult.Success(loadFileResult.data)
                is DataResult.Error -> getRepositoryErrorFromDataError(loadFileResult.error)
            }
        }

    override suspend fun sendStatistic(statistic: Statistic, apiKey: String): RepositoryResult<Boolean> =
        withContext(_ioDispatcher) {
            // Never returns an error result: a failed send gives Success(false), so callers can
            // only tell sent from not sent.
            when (_dataSource.saveStatistic(statistic.asDataModel(), apiKey)) {
                is DataResult.Success -> RepositoryResult.Success(true)
                is DataResult.Error -> RepositoryResult.Success(false)
            }
        }

    /**
     * Clears first, so a failed load leaves no stale settings behind. Returns true only when the
     * store returns non-null settings; a Success carrying null returns false and leaves the flag
     * unset, and getAppSettings then reports LOADING_MODEL_ERROR.
     */
    private suspend fun loadAppSettingsToCache(): Boolean {
        _cache.clearAppSettingsCache()
        when (val getAppSettingsResponse = _dataSource.getAppSettings()) {
            is DataResult.Error -> return false
            is DataResult.Success -> getAppSettingsResponse.data?.let {
                val appSettings = it.asDomainModel()
                _cache.saveAppSettings(appSettings)
                _cache.setAppSettingsLoaded(true)
                return true
            } ?: return false
        }
    }

    /**
     * Clears the whole user family, then fills it in a fixed order: users, downloads, sessions,
     * viewed items, favorites, concluded items. Any failure returns false at once, with the
     * earlier steps still cached but the flag unset. Example: a favorites error leaves users,
     * downloads, sessions and viewed items cached, but no favorites or concluded items.
     */
    private suspend fun loadUsersToCache(): Boolean {
        _cache.clearUsersCache()
        when (val getUsersResponse = _dataSource.getUsers()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveUsers(getUsersResponse.data.map { it.asDomainModel() })
        }

        when (val getDownloadsResponse = _dataSource.getDownloads()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveDownloads(getDownloadsResponse.data.map { it.asDomainModel() })
        }

        when (val getSessionsResponse = _dataSource.getSessions()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveSessions(getSessionsResponse.data.map { it.asDomainModel() })
        }

        when (val getViewedItemsResponse = _dataSource.getViewedItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveViewedItems(getViewedItemsResponse.data.map { it.asDomainModel() })
        }

        when (val getFavoriteItemsResponse = _dataSource.getFavoriteItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveFavorites(getFavoriteItemsResponse.data.map { it.asDomainModel() })
        }

        when (val getConcludedItemsResponse = _dataSource.getConcludedItems()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveConcludedItems(getConcludedItemsResponse.data.map { it.asDomainModel() })
        }

        // Reached only when all six loads succeed.
        _cache.setUsersLoaded(true)
        return true
    }

    /**
     * Clears the list, loads it and sets the flag; a store error returns false with the flag still
     * unset.
     */
    private suspend fun loadLanguagesToCache(): Boolean {
        _cache.clearLanguagesCache()
        when (val getLanguagesResponse = _dataSource.getLanguages()) {
            is DataResult.Error -> return false
            is DataResult.Success -> _cache.saveLanguages(getLanguagesResponse.data.map { it.asDomainModel() })
        }
        _cache.setLanguagesLoaded(true)

        return true
    }

    /**
     * Clears this language's versions first, so a retry after a failure starts from an empty list.
     */
    private suspend fun loadVersionsToCache(languageId: Long): Boolean {
        _cache.clearVersionsCache(languageId)
        val result = _dataSource.getVersionsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        // The cast follows the Error check and assumes every other result is
        // Success<List<DataVersion>>. Generic arguments are not checked at runtime.
        val dataItems =
            (result as DataResult.Success<List<DataVersion>>).data.map { it.asDomainModel(languageId) }
        _cache.saveVersions(dataItems, languageId)

        _cache.setVersionsLoaded(true, languageId)
        return true
    }

    /**
     * Reads six lists in order: organizations, tours, sections, items, slideshow images, gallery
     * images. Each list is mapped with languageId and saved before the next read, and any Error
     * returns false at once. Everything is cleared first, so a retry drops what a failed attempt
     * had saved.
     */
    private suspend fun loadOrganizationsToCache(languageId: Long): Boolean {
        _cache.clearOrganizationsCache(languageId)
        // Typed DataResult<*> so one var can serve all six reads; each cast names the element type
        // expected from that call.
        var result: DataResult<*> = _dataSource.getOrganizationsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataItems =
            (result as DataResult.Success<List<DataOrganization>>).data.map { it.asDomainModel(languageId) }
        _cache.saveOrganizations(dataItems, languageId)

        result = _dataSource.getToursWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataTours =
            (result as DataResult.Success<List<DataTour>>).data.map { it.asDomainModel(languageId) }
        _cache.saveTours(dataTours, languageId)

        result = _dataSource.getSectionsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataSections =
            (result as DataResult.Success<List<DataSection>>).data.map { it.asDomainModel(languageId) }

        _cache.saveSections(dataSections, languageId)

        result = _dataSource.getItemsWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataItems2 =
            (result as DataResult.Success<List<DataItem>>).data.map { it.asDomainModel(languageId) }

        _cache.saveItems(dataItems2, languageId)

        result = _dataSource.getSlideshowImagesWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataSlideshowImages =
            (result as DataResult.Success<List<DataSlideshowImage>>).data.map {
                it.asDomainModel(
                    languageId
                )
            }
        _cache.saveSlideshowImages(dataSlideshowImages, languageId)

        result = _dataSource.getGalleryImagesWithTranslationsByLanguageId(languageId)
        if (result is DataResult.Error) return false
        var dataGalleryImages =
            (result as DataResult.Success<List<DataGalleryImage>>).data.map {
                it.asDomainModel(
                    languageId
                )
            }
        _cache.saveGalleryImages(dataGalleryImages, languageId)

        // Set last, only after all six saves. Returning false earlier keeps the flag false, so the
        // next getter calls this again and it clears the partial data first.
        _cache.setOrganizationsLoaded(true, languageId)
        return true
    }

    /**
     * Maps each DataError to the Repository.Error of the same name, and any other DataError value
     * to UNKNOWN_ERROR. Example: NETWORK_CONNECTION_ERROR from upsertUsers comes back from
     * saveUsers as RepositoryResult.Error(Repository.Error.NETWORK_CONNECTION_ERROR).
     */
    private fun getRepositoryErrorFromDataError(error: DataError): RepositoryResult.Error =
        when (error) {
            DataError.EMPTY_DATA_ERROR -> RepositoryResult.Error(Repository.Error.EMPTY_DATA_ERROR)
            DataError.BAD_REQUEST_ERROR -> RepositoryResult.Error(Repository.Error.BAD_REQUEST_ERROR)
            DataError.WRONG_PARAMETER_SPECIFICATION_ERROR -> RepositoryResult.Error(Repository.Error.WRONG_PARAMETER_SPECIFICATION_ERROR)
            DataError.NETWORK_CONNECTION_ERROR -> RepositoryResult.Error(Repository.Error.NETWORK_CONNECTION_ERROR)
            DataError.PARSE_DATA_ERROR -> RepositoryResult.Error(Repository.Error.PARSE_DATA_ERROR)
            DataError.UNKNOWN_ERROR -> RepositoryResult.Error(Repository.Error.UNKNOWN_ERROR)
            DataError.CREATING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.CREATING_MODEL_ERROR)
            DataError.UPDATING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.UPDATING_MODEL_ERROR)
            DataError.CREATING_OR_UPDATING_MODEL_ERROR -> RepositoryResult.Error(
                Repository.Error.CREATING_OR_UPDATING_MODEL_ERROR
            )
            DataError.DELETING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.DELETING_MODEL_ERROR)
            DataError.LOADING_MODEL_ERROR -> RepositoryResult.Error(Repository.Error.LOADING_MODEL_ERROR)
            else -> RepositoryResult.Error(Repository.Error.UNKNOWN_ERROR)
        }
}
