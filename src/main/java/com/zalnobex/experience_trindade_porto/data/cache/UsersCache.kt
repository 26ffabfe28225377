/*
 * Keeps an in-memory store of users, their downloads, sessions, favorites and concluded items, and
 * viewed items grouped by session, all exposed as StateFlows. Every entity has a flow per id and a
 * place in one global list flow, and children also sit in a list flow per owner. Each list is
 * paired with an id-to-index map, so saves and deletes find an entry without a scan. Save methods
 * write every structure in turn, and deletes first read the stored entity to find its owner.
 * Deleting a user cascades to its children, and deleting a session to its viewed items. Lists
 * change by copy, edit and reassign.
 */
package com.zalnobex.experience_trindade_porto.data.cache

import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.model.Session
import com.zalnobex.domain.model.User
import com.zalnobex.domain.model.ViewedItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * All state lives in the private maps and flows below, and nothing is written anywhere else. The
 * getters hand out read-only views of the same flows that the save and delete methods update, so
 * an observer holding one sees every later change made to that flow.
 */
class UsersCache {

    // region users
    private val _usersById = mutableMapOf<Long, MutableStateFlow<User?>>()
    /**
     * Maps a user id to that user's index in the list held by _users. It must match the list's
     * order after every change, because saveUserOnList overwrites and deleteUserFromList removes
     * at exactly this index.
     */
    private val _usersListPosition = mutableMapOf<Long, Int>()

    /**
     * Global list of all users in the order first saved. A user saved again keeps its slot and is
     * replaced there rather than moved to the end.
     */
    private val _users = MutableStateFlow<MutableList<User>>(mutableListOf())
    // endregion

    // region downloads
    private val _downloadsById = mutableMapOf<Long, MutableStateFlow<Download?>>()

    /**
     * {
     *      key: userId,
     *      value: {
     *          key: downloadId,
     *          value: position
     *      }
     * }
     */
    private val _downloadsByUserIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()

    /**
     * {
     *     key: userId,
     *     value: List<Download>
     * }
     */
    private val _downloadsByUserId = mutableMapOf<Long, MutableStateFlow<MutableList<Download>>>()
    /**
     * Maps a download id to its index in _downloads. It is kept in step with that list the same
     * way _usersListPosition is kept with _users.
     */
    private val _downloadsListPosition = mutableMapOf<Long, Int>()

    /**
     * Every cached download across all users, in the order each was first saved.
     */
    private val _downloads = MutableStateFlow<MutableList<Download>>(mutableListOf())
    // endregion

    // region sessions
    private val _sessionsById = mutableMapOf<Long, MutableStateFlow<Session?>>()

    /**
     * {
     *      key: userId,
     *      value: {
     *          key: sessionId,
     *          value: position
     *      }
     * }
     */
    private val _sessionsByUserIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()

    /**
     * {
     *     key: userId,
     *     value: List<Session>
     * }
     */
    private val _sessionsByUserId = mutableMapOf<Long, MutableStateFlow<MutableList<Session>>>()
    /**
     * Maps a session id to its index in _sessions. It is rewritten for every remaining session
     * whenever one is removed.
     */
    private val _sessionsListPosition = mutableMapOf<Long, Int>()

    /**
     * Every cached session across all users, in first-save order.
     */
    private val _sessions = MutableStateFlow<MutableList<Session>>(mutableListOf())
    // endregion

    // region viewed items
    private val _viewedItemsById = mutableMapOf<Long, MutableStateFlow<ViewedItem?>>()
    /**
     * {
     *      key: sessionId,
     *      value: {
     *          key: viewedItemId,
     *          value: position
     *      }
     * }
     */
    private val _viewedItemsBySessionIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()

    /**
     * {
     *     key: sessionId,
     *     value: List<ViewedItem>
     * }
     */
    private val _viewedItemsBySessionId = mutableMapOf<Long, MutableStateFlow<MutableList<ViewedItem>>>()
    /**
     * Maps a viewed item id to its index in _viewedItems.
     */
    private val _viewedItemsListPosition = mutableMapOf<Long, Int>()

    /**
     * Every cached viewed item across all sessions, in first-save order.
     */
    private val _viewedItems = MutableStateFlow<MutableList<ViewedItem>>(mutableListOf())
    // endregion

    // region favorites
    private val _favoritesById = mutableMapOf<Long, MutableStateFlow<Favorite?>>()

    /**
     * {
     *      key: userId,
     *      value: {
     *          key: favoriteId,
     *          value: position
     *      }
     * }
     */
    private val _favoritesByUserIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()

    /**
     * {
     *     key: userId,
     *     value: List<Favorite>
     * }
     */
    private val _favoritesByUserId = mutableMapOf<Long, MutableStateFlow<MutableList<Favorite>>>()
    /**
     * Maps a favorite id to its index in _favorites.
     */
    private val _favoritesListPosition = mutableMapOf<Long, Int>()

    /**
     * Every cached favorite across all users, in first-save order.
     */
    private val _favorites = MutableStateFlow<MutableList<Favorite>>(mutableListOf())
    // endregion

    // region concluded items
    private val _concludedItemsById = mutableMapOf<Long, MutableStateFlow<ConcludedItem?>>()

    /**
     * {
     *      key: userId,
     *      value: {
     *          key: concludedItemId,
     *          value: position
     *      }
     * }
     */
    private val _concludedItemsByUserIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()

    /**
     * {
     *     key: userId,
     *     value: List<ConcludedItem>
     * }
     */
    private val _concludedItemsByUserId = mutableMapOf<Long, MutableStateFlow<MutableList<ConcludedItem>>>()
    /**
     * Maps a concluded item id to its index in _concludedItems.
     */
    private val _concludedItemsListPosition = mutableMapOf<Long, Int>()

    /**
     * Every cached concluded item across all users, in first-save order.
     */
    private val _concludedItems = MutableStateFlow<MutableList<ConcludedItem>>(mutableListOf())
    // endregion

    // region users methods
    fun saveUsers(users: List<User>) {
        // Saves the users one at a time, so the global list flow is reassigned once per user.
        // StateFlow conflates values, so a slow collector may see only the final list of the
        // batch.
        users.forEach {
            saveUser(it)
        }
    }

    /**
     * Writes the user to the id map and the global list, then makes sure empty per-user flows
     * exist for downloads, sessions, favorites and concluded items. Because these flows are
     * created here, the per-user getters return a flow held by the cache, which later saves
     * update, instead of a detached empty one.
     */
    fun saveUser(user: User) {
        saveUserOnMap(user)
        saveUserOnList(user)

        // Each create call leaves an existing list alone, so saving a user again keeps the
        // downloads and other children already cached for it.
        createDownloadListByUserId(user.id)
        createSessionListByUserId(user.id)
        createFavoriteListByUserId(user.id)
        createConcludedItemListByUserId(user.id)
    }

    /**
     * Each user is deleted separately, with the full cascade run for each one.
     */
    fun deleteUsers(users: List<User>) {
        users.forEach {
            deleteUserById(it.id)
        }
    }

    /**
     * Only the id of the passed user is used, so a changed copy of a cached user still deletes the
     * cached entry.
     */
    fun deleteUser(user: User) {
        deleteUserById(user.id)
    }

    /**
     * Removes the user and cascades to its children. An id that was never saved changes nothing:
     * every step finds no entry and does nothing. The per-user list flows stay in their maps,
     * emptied, so collectors of getDownloadsByUserId and similar getters see an empty list.
     */
    fun deleteUserById(userId: Long) {
        // The list and the map steps read separate structures, so their order here does not change
        // the outcome.
        deleteUserFromList(userId)
        deleteUserFromMap(userId)
        // deletando todos os downloads relacionados com o usuario
        deleteDownloadsByUserId(userId)
        // deletando as sessions relacionadas com o usuario
        deleteSessionsByUserId(userId)
        // deletando os favoritos relacioanados ao usuario
        deleteFavoritesByUserId(userId)
        // deletando os itens completos relacioados ao usuario
        deleteConcludedItemsByUserId(userId)
    }

    /**
     * asStateFlow gives a read-only view of the live flow. Each emitted list is a fresh instance
     * that the cache does not edit after publishing it.
     */
    fun getUsers(): StateFlow<List<User>> {
        return _users.asStateFlow()
    }

    /**
     * For an unknown id this returns a new flow holding null. That flow is not stored, so it never
     * receives a later saveUser for that id; a caller must call getUser again after the save.
     */
    fun getUser(userId: Long): StateFlow<User?> {
        return _usersById[userId]?.asStateFlow() ?: MutableStateFlow(null)
    }
    // endregion

    // region downloads methods
    fun saveDownloads(downloads: List<Download>) {
        // Saves the downloads one at a time, so each one triggers its own assignment to the
        // owner's list flow and to the global list flow.
        downloads.forEach {
            saveDownload(it)
        }
    }

    /**
     * Writes to the id map, then the owner's list, then the global list. A download may be saved
     * before its user, because saveDownloadOnUserDownloadList creates the owner's list on demand.
     */
    fun saveDownload(download: Download) {
        saveDownloadOnMap(download)
        saveDownloadOnUserDownloadList(download)
        saveDownloadOnList(download)
    }

    /**
     * Deletes by id, so only the ids of the passed downloads matter.
     */
    fun deleteDownloads(downloads: List<Download>) {
        downloads.forEach {
            deleteDownloadById(it.id)
        }
    }

    /**
     * Iterates the list value read once at the start. Each deleteDownloadById assigns a new list
     * to the flow, so the list being looped over is never changed during the loop. An unknown user
     * id does nothing, and the owner's flow stays with an empty list.
     */
    fun deleteDownloadsByUserId(userId: Long) {
        _downloadsByUserId[userId]?.value?.forEach {
            deleteDownloadById(it.id)
        }
    }

    /**
     * Only the id is used; the owner is looked up from the cached copy, not from the passed
     * download.
     */
    fun deleteDownload(download: Download) {
        deleteDownloadById(download.id)
    }

    /**
     * The stored download is read before its map entry is removed, because its userId is the only
     * way to find the owner's list. If the id is not in the map, the owner's list is skipped, but
     * the global list is still checked by id.
     */
    fun deleteDownloadById(downloadId: Long) {
        val download = _downloadsById[downloadId]?.value

        deleteDownloadFromMap(downloadId)
        if (download != null) {
            deleteDownloadFromUserDownloadList(download.id, download.userId)
        }
        deleteDownloadFromList(downloadId)
    }

    /**
     * Read-only view of the global download list flow.
     */
    fun getDownloads(): StateFlow<List<Download>> {
        return _downloads.asStateFlow()
    }

    /**
     * For an unknown user this returns a detached empty flow that the cache does not hold. Once
     * saveUser or a first saveDownload for that user has run, the cache holds a flow and returns
     * that one.
     */
    fun getDownloadsByUserId(userId: Long): StateFlow<List<Download>> {
        return _downloadsByUserId[userId]?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    /**
     * Returns the stored flow for a known id, which later saves of that id update. An unknown id
     * gives a detached flow holding null.
     */
    fun getDownload(downloadId: Long): StateFlow<Download?> {
        return _downloadsById[downloadId]?.asStateFlow() ?: MutableStateFlow(null)
    }

    // endregion

    // region sessions methods

    fun saveSessions(sessions: List<Session>) {
        sessions.forEach {
            saveSession(it)
        }
    }

    /**
     * Works like saveDownload, and also creates an empty viewed-item list for the session if none
     * exists. That lets getViewedItemsBySessionId return a cache-held flow before any item is
     * viewed.
     */
    fun saveSession(session: Session) {

        saveSessionOnMap(session)
        saveSessionOnUserSessionList(session)
        saveSessionOnList(session)
        createViewedItemListBySessionId(session.id)
    }

    /**
     * Deletes each session by id, so each one also removes that session's viewed items.
     */
    fun deleteSessions(sessions: List<Session>) {
        sessions.forEach {
            deleteSessionById(it.id)
        }
    }

    /**
     * Goes through deleteSessionById, so the viewed items of every session of the user are removed
     * as well. The loop runs over the list read before the first deletion.
     */
    fun deleteSessionsByUserId(userId: Long) {
        _sessionsByUserId[userId]?.value?.forEach {
            deleteSessionById(it.id)
        }
    }

    /**
     * Only the id of the passed session is used.
     */
    fun deleteSession(session: Session) {
        deleteSessionById(session.id)
    }

    /**
     * The session is read first, because its userId locates the owner's list after the map entry
     * is gone.
     */
    fun deleteSessionById(sessionId: Long) {
        val session = _sessionsById[sessionId]?.value

        deleteSessionFromMap(sessionId)
        if (session != null) {
            deleteSessionFromUserSessionList(session.id, session.userId)
        }
        deleteSessionFromList(sessionId)
        // Viewed items are removed by session id, not through the cached session. They are
        // therefore removed even when the session was not in the map, as long as a viewed-item
        // list exists for that id.
        deleteViewedItemsBySessionId(sessionId)
    }

    /**
     * Read-only view of the global session list flow.
     */
    fun getSessions(): StateFlow<List<Session>> {
        return _sessions.asStateFlow()
    }

    /**
     * For an unknown user this returns a detached empty flow; once the user or one of its sessions
     * has been saved, the cache-held flow is returned instead.
     */
    fun getSessionsByUserId(userId: Long): StateFlow<List<Session>> {
        return _sessionsByUserId[userId]?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    /**
     * For an unknown id this returns a detached flow holding null.
     */
    fun getSession(sessionId: Long): StateFlow<Session?> {
        return _sessionsById[sessionId]?.asStateFlow() ?: MutableStateFlow(null)
    }

    // endregion

    // region viewed item methods

    fun saveViewedItems(viewedItems: List<ViewedItem>) {
        viewedItems.forEach {
            saveViewedItem(it)
        }
    }

    /**
     * Viewed items are grouped by sessionId, not by userId. An item for a session that was never
     * saved gets its session list created on demand.
     */
    fun saveViewedItem(viewedItem: ViewedItem) {

        saveViewedItemOnMap(viewedItem)
        saveViewedItemOnSessionViewedItemList(viewedItem)
        saveViewedItemOnList(viewedItem)
    }

    /**
     * Deletes each viewed item by id only.
     */
    fun deleteViewedItems(viewedItems: List<ViewedItem>) {
        viewedItems.forEach {
            deleteViewedItemById(it.id)
        }
    }

    /**
     * Removes every item of the session from all three structures. The session's list flow and its
     * position map stay, emptied, so a later save for the same session reuses them.
     */
    fun deleteViewedItemsBySessionId(sessionId: Long) {
        _viewedItemsBySessionId[sessionId]?.value?.forEach {
            deleteViewedItemById(it.id)
        }
    }

    /**
     * Only the id of the passed viewed item is used.
     */
    fun deleteViewedItem(viewedItem: ViewedItem) {
        deleteViewedItemById(viewedItem.id)
    }

    /**
     * The item is read before its map entry is removed, so that its sessionId can locate the
     * session's list.
     */
    fun deleteViewedItemById(viewedItemId: Long) {
        val viewedItem = _viewedItemsById[viewedItemId]?.value

        deleteViewedItemFromMap(viewedItemId)
        if (viewedItem != null) {
            deleteViewedItemFromSessionViewedItemList(viewedItem.id, viewedItem.sessionId)
        }
        deleteViewedItemFromList(viewedItemId)
    }

    /**
     * Read-only view of the global viewed-item list flow.
     */
    fun getViewedItems(): StateFlow<List<ViewedItem>> {
        return _viewedItems.asStateFlow()
    }

    /**
     * For an unknown session this returns a detached empty flow; after saveSession or a first
     * saveViewedItem for it, the cache-held flow is returned.
     */
    fun getViewedItemsBySessionId(sessionId: Long): StateFlow<List<ViewedItem>> {
        return _viewedItemsBySessionId[sessionId]?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    /**
     * For an unknown id this returns a detached flow holding null.
     */
    fun getViewedItem(viewedItemId: Long): StateFlow<ViewedItem?> {
        return _viewedItemsById[viewedItemId]?.asStateFlow() ?: MutableStateFlow(null)
    }

    // endregion

    // region favorite methods
    fun saveFavorites(favorites: List<Favorite>) {
        favorites.forEach {
            saveFavorite(it)
        }
    }

    /**
     * Same order as saveDownload: id map, then the owner's list, then the global list.
     */
    fun saveFavorite(favorite: Favorite) {
        saveFavoriteOnMap(favorite)
        saveFavoriteOnUserFavoriteList(favorite)
        saveFavoriteOnList(favorite)
    }

    /**
     * Deletes each favorite by id.
     */
    fun deleteFavorites(favorites: List<Favorite>) {
        favorites.forEach {
            deleteFavoriteById(it.id)
        }
    }

    /**
     * Loops over the user's list as read at the start; each deletion publishes a new list, and the
     * flow remains with an empty list at the end.
     */
    fun deleteFavoritesByUserId(userId: Long) {
        _favoritesByUserId[userId]?.value?.forEach {
            deleteFavoriteById(it.id)
        }
    }

    /**
     * Only the id of the passed favorite is used.
     */
    fun deleteFavorite(favorite: Favorite) {
        deleteFavoriteById(favorite.id)
    }

    /**
     * The favorite is read before its map entry is removed, so that its userId can locate the
     * owner's list.
     */
    fun deleteFavoriteById(favoriteId: Long) {
        val favorite = _favoritesById[favoriteId]?.value

        deleteFavoriteFromMap(favoriteId)
        if (favorite != null) {
            deleteFavoriteFromUserFavoriteList(favorite.id, favorite.userId)
        }
        deleteFavoriteFromList(favoriteId)
    }

    /**
     * Read-only view of the global favorite list flow.
     */
    fun getFavorites(): StateFlow<List<Favorite>> {
        return _favorites.asStateFlow()
    }

    /**
     * For an unknown user this returns a detached empty flow that the cache does not hold.
     */
    fun getFavoritesByUserId(userId: Long): StateFlow<List<Favorite>> {
        return _favoritesByUserId[userId]?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    /**
     * For an unknown id this returns a detached flow holding null.
     */
    fun getFavorite(favoriteId: Long): StateFlow<Favorite?> {
        return _favoritesById[favoriteId]?.asStateFlow() ?: MutableStateFlow(null)
    }

    /**
     * Scans only the given user's list, front to back, and takes the first favorite matching both
     * ids. For example, if user 7 has favorites for items 10 and 12, asking for item 12 returns
     * the id-map flow of that favorite. A user with no list, or no match, gives a detached flow
     * holding null.
     */
    fun getFavoriteByItemIdAndUserId(itemId: Long, userId: Long): StateFlow<Favorite?> {
        val favorite = _favoritesByUserId[userId]?.value
            ?.firstOrNull { it.userId == userId && it.itemId == itemId }

        // Returning the map's flow rather than a new flow wrapping the found value lets the caller
        // see later saves of that favorite id. It does not see a favorite for this item that is
        // saved afterwards under another id.
        return if (favorite == null) {
            MutableStateFlow(null)
        } else {
            _favoritesById[favorite.id]?.asStateFlow() ?: MutableStateFlow(null)
        }
    }

    // endregion

    // region concluded items methods

    fun saveConcludedItems(concludedItems: List<ConcludedItem>) {
        concludedItems.forEach {
            saveConcludedItem(it)
        }
    }

    /**
     * Same order as saveDownload: id map, then the owner's list, then the global list.
     */
    fun saveConcludedItem(concludedItem: ConcludedItem) {
        saveConcludedItemOnMap(concludedItem)
        saveConcludedItemOnUserConcludedItemList(concludedItem)
        saveConcludedItemOnList(concludedItem)
    }

    /**
     * Deletes each concluded item by id.
     */
    fun deleteConcludedItems(concludedItems: List<ConcludedItem>) {
        concludedItems.forEach {
            deleteConcludedItemById(it.id)
        }
    }

    /**
     * Loops over the user's list as read at the start, so deletions inside the loop do not change
     * what it iterates.
     */
    fun deleteConcludedItemsByUserId(userId: Long) {
        _concludedItemsByUserId[userId]?.value?.forEach {
            deleteConcludedItemById(it.id)
        }
    }

    /**
     * Only the id of the passed concluded item is used.
     */
    fun deleteConcludedItem(concludedItem: ConcludedItem) {
        deleteConcludedItemById(concludedItem.id)
    }

    /**
     * The item is read before its map entry is removed, so that its userId can locate the owner's
     * list.
     */
    fun deleteConcludedItemById(concludedItemId: Long) {
        val concludedItem = _concludedItemsById[concludedItemId]?.value

        deleteConcludedItemFromMap(concludedItemId)
        if (concludedItem != null) {
            deleteConcludedItemFromUserConcludedItemList(concludedItem.id, concludedItem.userId)
        }
        deleteConcludedItemFromList(concludedItemId)
    }

    /**
     * Read-only view of the global concluded item list flow.
     */
    fun getConcludedItems(): StateFlow<List<ConcludedItem>> {
        return _concludedItems.asStateFlow()
    }

    /**
     * For an unknown user this returns a detached empty flow that the cache does not hold.
     */
    fun getConcludedItemsByUserId(userId: Long): StateFlow<List<ConcludedItem>> {
        return _concludedItemsByUserId[userId]?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    /**
     * For an unknown id this returns a detached flow holding null.
     */
    fun getConcludedItem(concludedItemId: Long): StateFlow<ConcludedItem?> {
        return _concludedItemsById[concludedItemId]?.asStateFlow() ?: MutableStateFlow(null)
    }

    /**
     * Same lookup as getFavoriteByItemIdAndUserId, run over the user's concluded items: the first
     * match by itemId wins, and the result follows later saves of that concluded item id.
     */
    fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): StateFlow<ConcludedItem?> {
        val concludedItem = _concludedItemsByUserId[userId]?.value
            ?.firstOrNull { it.userId == userId && it.itemId == itemId }
        return if (concludedItem == null) {
            MutableStateFlow(null)
        } else {
            _concludedItemsById[concludedItem.id]?.asStateFlow() ?: MutableStateFlow(null)
        }
    }

    // endregion

    // region other methods

    fun clear() {
        // Maps are cleared and each global list flow is given a new empty list, so its collectors
        // are notified. Flows returned earlier by the getters are no longer held by the cache, so
        // later saves never reach them.
        _usersById.clear()
        // Position maps are cleared together with their lists. A stale index left behind would
        // point into the new empty list, and the next save or delete would use it.
        _usersListPosition.clear()
        // If the list is already empty, the new empty list equals it, and StateFlow emits nothing.
        _users.value = mutableListOf()

        // The removed per-id and per-owner flows keep their last value: no null or empty list is
        // pushed to their collectors.
        _downloadsById.clear()
        _downloadsByUserIdListPosition.clear()
        _downloadsByUserId.clear()
        _downloadsListPosition.clear()
        _downloads.value = mutableListOf()

        _sessionsById.clear()
        _sessionsByUserIdListPosition.clear()
        _sessionsByUserId.clear()
        _sessionsListPosition.clear()
        _sessions.value = mutableListOf()

        _viewedItemsById.clear()
        _viewedItemsBySessionIdListPosition.clear()
        _viewedItemsBySessionId.clear()
        _viewedItemsListPosition.clear()
        _viewedItems.value = mutableListOf()

        _favoritesById.clear()
        _favoritesByUserIdListPosition.clear()
        _favoritesByUserId.clear()
        _favoritesListPosition.clear()
        _favorites.value = mutableListOf()

        _concludedItemsById.clear()
        _concludedItemsByUserIdListPosition.clear()
        _concludedItemsByUserId.clear()
        _concludedItemsListPosition.clear()
        _concludedItems.value = mutableListOf()
    }

    //endregion

    // region private cache methods

    // region users methods

    private fun saveUserOnMap(user: User) {
        // The first save creates the flow, and later saves assign to that same flow, so whoever
        // holds it from getUser sees the update. Assigning an equal user does not emit, because
        // StateFlow compares values with equals.
        if (_usersById[user.id] == null) {
            _usersById[user.id] = MutableStateFlow(user)
        } else {
            _usersById[user.id]!!.value = user
        }
    }

    /**
     * Builds the next list from copy() of each current element. The list object already published
     * to collectors is never mutated.
     */
    private fun saveUserOnList(user: User) {
        val userListTemp = _users.value
            .map { it.copy() }
            .toMutableList()

        // Example: with users [4, 8] and positions {4:0, 8:1}, saving id 8 overwrites index 1.
        // Saving a new id 2 appends it and records position 3 - 1 = 2.
        val userPosition = _usersListPosition[user.id]
        if (userPosition == null) {
            userListTemp.add(user)
            _usersListPosition[user.id] = (userListTemp.size - 1)
        } else {
            userListTemp[userPosition] = user
        }

        // Assigning the new list instance is what notifies collectors; a list equal to the old one
        // causes no emission.
        _users.value = userListTemp
    }

    /**
     * Removing the entry does not reset the flow, so anyone still holding it keeps the last user
     * value.
     */
    private fun deleteUserFromMap(userId: Long) {
        if (_usersById[userId] != null) {
            _usersById.remove(userId)
        }
    }

    /**
     * Copies the list first, for the same reason as saveUserOnList.
     */
    private fun deleteUserFromList(userId: Long) {
        val userListTemp = _users.value
            .map { it.copy() }
            .toMutableList()

        // Example: for users [4, 8, 2] with positions {4:0, 8:1, 2:2}, deleting 8 removes index 1,
        // drops key 8 and reindexes to {4:0, 2:1}. Every entry after the removed one shifts down,
        // which is why the whole map is rewritten.
        val userPosition = _usersListPosition[userId]
        // For an unknown id nothing is removed, but the copied list is still assigned; since it
        // equals the old one, StateFlow does not emit.
        if (userPosition != null) {
            userListTemp.removeAt(userPosition)
            _usersListPosition.remove(userId)
            for ((index, user) in userListTemp.withIndex()) {
                _usersListPosition[user.id] = index
            }
        }

        _users.value = userListTemp
    }

    // endregion

    // region downloads methods

    private fun createDownloadListByUserId(userId: Long) {
        // Each check runs on its own, so a user whose list was already created by an earlier
        // saveDownload or saveUser keeps its entries and positions.
        if (_downloadsByUserId[userId] == null) {
            _downloadsByUserId[userId] = MutableStateFlow(mutableListOf())
        }
        if (_downloadsByUserIdListPosition[userId] == null) {
            _downloadsByUserIdListPosition[userId] = mutableMapOf()
        }
    }

    /**
     * Creates the flow on the first save and updates its value afterwards, so flows handed out by
     * getDownload stay live.
     */
    private fun saveDownloadOnMap(download: Download) {

        if (_downloadsById[download.id] == null) {
            _downloadsById[download.id] = MutableStateFlow(download)
        } else {
            _downloadsById[download.id]!!.value = download
        }
    }

    /**
     * The owner is found by download.userId. With no list for that user yet, a flow holding only
     * this download is created at position 0. Otherwise the user's list goes through the same
     * copy, edit and assign steps as saveUserOnList.
     */
    private fun saveDownloadOnUserDownloadList(download: Download) {
        if (_downloadsByUserId[download.userId] == null) {
            _downloadsByUserId[download.userId] = MutableStateFlow(mutableListOf(download))
            // The position map is created here together with the list, so the two start in step.
            _downloadsByUserIdListPosition[download.userId] = mutableMapOf()
            _downloadsByUserIdListPosition[download.userId]!![download.id] = 0
        } else {

            val downloadListTemp = _downloadsByUserId[download.userId]!!.value
                .map { it.copy() }
                .toMutableList()

            // The position map is dereferenced with !!, which requires it to exist whenever the
            // user's list flow does. createDownloadListByUserId and the branch above create both
            // together, and clear removes both.
            val downloadPosition = _downloadsByUserIdListPosition[download.userId]!![download.id]
            if (downloadPosition == null) {
                downloadListTemp.add(download)
                _downloadsByUserIdListPosition[download.userId]!![download.id] = (downloadListTemp.size - 1)
            } else {
                downloadListTemp[downloadPosition] = download
            }

            _downloadsByUserId[download.userId]!!.value = downloadListTemp
        }
    }

    /**
     * Example: with 3 downloads cached, a new id is appended and gets position 3. An id already
     * present is replaced in its slot, and every other position is unchanged.
     */
    private fun saveDownloadOnList(download: Download) {
        val downloadListTemp = _downloads.value
            .map { it.copy() }
            .toMutableList()

        val downloadPosition = _downloadsListPosition[download.id]
        if (downloadPosition == null) {
            downloadListTemp.add(download)
            _downloadsListPosition[download.id] = (downloadListTemp.size - 1)
        } else {
            downloadListTemp[downloadPosition] = download
        }

        _downloads.value = downloadListTemp
    }

    /**
     * Removes the entry only; the flow itself is not reset.
     */
    private fun deleteDownloadFromMap(downloadId: Long) {
        if (_downloadsById[downloadId] != null) {
            _downloadsById.remove(downloadId)
        }
    }

    /**
     * Does nothing when the user has no list. Positions are reindexed under each remaining
     * download's own userId, which equals userId for every entry the save path puts into this
     * list.
     */
    private fun deleteDownloadFromUserDownloadList(downloadId: Long, userId: Long) {
        if (_downloadsByUserId[userId] != null) {
            val downloadListTemp = _downloadsByUserId[userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val downloadPosition = _downloadsByUserIdListPosition[userId]!![downloadId]
            if (downloadPosition != null) {
                downloadListTemp.removeAt(downloadPosition)
                _downloadsByUserIdListPosition[userId]!!.remove(downloadId)
                for ((index, download) in downloadListTemp.withIndex()) {
                    _downloadsByUserIdListPosition[download.userId]!![download.id] = index
                }
            }

            // Reassigned even when the id was absent; an unchanged copy compares equal and does
            // not emit.
            _downloadsByUserId[userId]!!.value = downloadListTemp
        }
    }

    /**
     * Mirrors deleteUserFromList on the global download list, reindexing every remaining download
     * after a removal.
     */
    private fun deleteDownloadFromList(downloadId: Long) {
        val downloadListTemp = _downloads.value
            .map { it.copy() }
            .toMutableList()

        val downloadPosition = _downloadsListPosition[downloadId]
        if (downloadPosition != null) {
            downloadListTemp.removeAt(downloadPosition)
            _downloadsListPosition.remove(downloadId)
            for ((index, download) in downloadListTemp.withIndex()) {
                _downloadsListPosition[download.id] = index
            }
        }

        _downloads.value = downloadListTemp
    }

    // endregion


    // region sessions methods

    private fun createSessionListByUserId(userId: Long) {
        // Called from saveUser; keeps an existing session list and its positions.
        if (_sessionsByUserId[userId] == null) {
            _sessionsByUserId[userId] = MutableStateFlow(mutableListOf())
        }
        if (_sessionsByUserIdListPosition[userId] == null) {
            _sessionsByUserIdListPosition[userId] = mutableMapOf()
        }
    }

    /**
     * Creates the flow on the first save and updates its value afterwards, so flows from
     * getSession stay live.
     */
    private fun saveSessionOnMap(session: Session) {

        if (_sessionsById[session.id] == null) {
            _sessionsById[session.id] = MutableStateFlow(session)
        } else {
            _sessionsById[session.id]!!.value = session
        }
    }

    /**
     * Same steps as saveDownloadOnUserDownloadList, keyed by session.userId. A session saved
     * before its user creates that user's list with this session at position 0.
     */
    private fun saveSessionOnUserSessionList(session: Session) {
        if (_sessionsByUserId[session.userId] == null) {
            _sessionsByUserId[session.userId] = MutableStateFlow(mutableListOf(session))
            _sessionsByUserIdListPosition[session.userId] = mutableMapOf()
            _sessionsByUserIdListPosition[session.userId]!![session.id] = 0
        } else {

            val sessionListTemp = _sessionsByUserId[session.userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val sessionPosition = _sessionsByUserIdListPosition[session.userId]!![session.id]
            if (sessionPosition == null) {
                sessionListTemp.add(session)
                _sessionsByUserIdListPosition[session.userId]!![session.id] = (sessionListTemp.size - 1)
            } else {
                sessionListTemp[sessionPosition] = session
            }

            _sessionsByUserId[session.userId]!!.value = sessionListTemp
        }
    }

    /**
     * Appends a new session id at the end, or replaces the session in place if its id is already
     * positioned.
     */
    private fun saveSessionOnList(session: Session) {
        val sessionListTemp = _sessions.value
            .map { it.copy() }
            .toMutableList()

        val sessionPosition = _sessionsListPosition[session.id]
        if (sessionPosition == null) {
            sessionListTemp.add(session)
            _sessionsListPosition[session.id] = (sessionListTemp.size - 1)
        } else {
            sessionListTemp[sessionPosition] = session
        }

        _sessions.value = sessionListTemp
    }

    /**
     * Removes the entry only; the flow keeps its last session value.
     */
    private fun deleteSessionFromMap(sessionId: Long) {
        if (_sessionsById[sessionId] != null) {
            _sessionsById.remove(sessionId)
        }
    }

    /**
     * Does nothing if the user has no session list; otherwise it removes at the recorded index and
     * reindexes the rest, as in deleteDownloadFromUserDownloadList.
     */
    private fun deleteSessionFromUserSessionList(sessionId: Long, userId: Long) {
        if (_sessionsByUserId[userId] != null) {
            val sessionListTemp = _sessionsByUserId[userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val sessionPosition = _sessionsByUserIdListPosition[userId]!![sessionId]
            if (sessionPosition != null) {
                sessionListTemp.removeAt(sessionPosition)
                _sessionsByUserIdListPosition[userId]!!.remove(sessionId)
                for ((index, session) in sessionListTemp.withIndex()) {
                    _sessionsByUserIdListPosition[session.userId]!![session.id] = index
                }
            }

            _sessionsByUserId[userId]!!.value = sessionListTemp
        }
    }

    /**
     * Example: with sessions [a, b, c], deleting b leaves [a, c], and c's position drops from 2 to
     * 1.
     */
    private fun deleteSessionFromList(sessionId: Long) {
        val sessionListTemp = _sessions.value
            .map { it.copy() }
            .toMutableList()

        val sessionPosition = _sessionsListPosition[sessionId]
        if (sessionPosition != null) {
            sessionListTemp.removeAt(sessionPosition)
            _sessionsListPosition.remove(sessionId)
            for ((index, session) in sessionListTemp.withIndex()) {
                _sessionsListPosition[session.id] = index
            }
        }

        _sessions.value = sessionListTemp
    }

    // endregion

    // region viewed items methods

    private fun createViewedItemListBySessionId(sessionId: Long) {
        // Called from saveSession, so each saved session has a viewed-item list and a position
        // map, which are kept if already present.
        if (_viewedItemsBySessionId[sessionId] == null) {
            _viewedItemsBySessionId[sessionId] = MutableStateFlow(mutableListOf())
        }
        if (_viewedItemsBySessionIdListPosition[sessionId] == null) {
            _viewedItemsBySessionIdListPosition[sessionId] = mutableMapOf()
        }
    }

    /**
     * Creates the flow on the first save and updates its value afterwards, so flows from
     * getViewedItem stay live.
     */
    private fun saveViewedItemOnMap(viewedItem: ViewedItem) {

        if (_viewedItemsById[viewedItem.id] == null) {
            _viewedItemsById[viewedItem.id] = MutableStateFlow(viewedItem)
        } else {
            _viewedItemsById[viewedItem.id]!!.value = viewedItem
        }
    }

    /**
     * Keyed by viewedItem.sessionId. With no list for that session, a one-item flow at position 0
     * is created; otherwise the item is appended or replaced at its recorded index.
     */
    private fun saveViewedItemOnSessionViewedItemList(viewedItem: ViewedItem) {
        if (_viewedItemsBySessionId[viewedItem.sessionId] == null) {
            _viewedItemsBySessionId[viewedItem.sessionId] = MutableStateFlow(mutableListOf(viewedItem))
            _viewedItemsBySessionIdListPosition[viewedItem.sessionId] = mutableMapOf()
            _viewedItemsBySessionIdListPosition[viewedItem.sessionId]!![viewedItem.id] = 0
        } else {

            val viewedItemListTemp = _viewedItemsBySessionId[viewedItem.sessionId]!!.value
                .map { it.copy() }
                .toMutableList()

            val viewedItemPosition = _viewedItemsBySessionIdListPosition[viewedItem.sessionId]!![viewedItem.id]
            if (viewedItemPosition == null) {
                viewedItemListTemp.add(viewedItem)
                _viewedItemsBySessionIdListPosition[viewedItem.sessionId]!![viewedItem.id] = (viewedItemListTemp.size - 1)
            } else {
                viewedItemListTemp[viewedItemPosition] = viewedItem
            }

            _viewedItemsBySessionId[viewedItem.sessionId]!!.value = viewedItemListTemp
        }
    }

    /**
     * Appends a new viewed item id at the end, or replaces the item in place if its id is already
     * positioned.
     */
    private fun saveViewedItemOnList(viewedItem: ViewedItem) {
        val viewedItemListTemp = _viewedItems.value
            .map { it.copy() }
            .toMutableList()

        val viewedItemPosition = _viewedItemsListPosition[viewedItem.id]
        if (viewedItemPosition == null) {
            viewedItemListTemp.add(viewedItem)
            _viewedItemsListPosition[viewedItem.id] = (viewedItemListTemp.size - 1)
        } else {
            viewedItemListTemp[viewedItemPosition] = viewedItem
        }

        _viewedItems.value = viewedItemListTemp
    }

    /**
     * Removes the entry only; the flow keeps its last value.
     */
    private fun deleteViewedItemFromMap(viewedItemId: Long) {
        if (_viewedItemsById[viewedItemId] != null) {
            _viewedItemsById.remove(viewedItemId)
        }
    }

    /**
     * Does nothing if the session has no list. Reindexing uses each item's own sessionId, which
     * equals sessionId for every entry saved into this list.
     */
    private fun deleteViewedItemFromSessionViewedItemList(viewedItemId: Long, sessionId: Long) {
        if (_viewedItemsBySessionId[sessionId] != null) {
            val viewedItemListTemp = _viewedItemsBySessionId[sessionId]!!.value
                .map { it.copy() }
                .toMutableList()

            val viewedItemPosition = _viewedItemsBySessionIdListPosition[sessionId]!![viewedItemId]
            if (viewedItemPosition != null) {
                viewedItemListTemp.removeAt(viewedItemPosition)
                _viewedItemsBySessionIdListPosition[sessionId]!!.remove(viewedItemId)
                for ((index, viewedItem) in viewedItemListTemp.withIndex()) {
                    _viewedItemsBySessionIdListPosition[viewedItem.sessionId]!![viewedItem.id] = index
                }
            }

            _viewedItemsBySessionId[sessionId]!!.value = viewedItemListTemp
        }
    }

    /**
     * Example: with items [x, y, z], deleting x leaves [y, z], and their positions become 0 and 1.
     */
    private fun deleteViewedItemFromList(viewedItemId: Long) {
        val viewedItemListTemp = _viewedItems.value
            .map { it.copy() }
            .toMutableList()

        val viewedItemPosition = _viewedItemsListPosition[viewedItemId]
        if (viewedItemPosition != null) {
            viewedItemListTemp.removeAt(viewedItemPosition)
            _viewedItemsListPosition.remove(viewedItemId)
            for ((index, viewedItem) in viewedItemListTemp.withIndex()) {
                _viewedItemsListPosition[viewedItem.id] = index
            }
        }

        _viewedItems.value = viewedItemListTemp
    }

    // endregion

    // region favorites methods

    private fun createFavoriteListByUserId(userId: Long) {
        // Called from saveUser; an existing favorite list and its positions are kept.
        if (_favoritesByUserId[userId] == null) {
            _favoritesByUserId[userId] = MutableStateFlow(mutableListOf())
        }
        if (_favoritesByUserIdListPosition[userId] == null) {
            _favoritesByUserIdListPosition[userId] = mutableMapOf()
        }
    }

    /**
     * Creates the flow on the first save and updates its value afterwards, so flows from
     * getFavorite and getFavoriteByItemIdAndUserId stay live.
     */
    private fun saveFavoriteOnMap(favorite: Favorite) {

        if (_favoritesById[favorite.id] == null) {
            _favoritesById[favorite.id] = MutableStateFlow(favorite)
        } else {
            _favoritesById[favorite.id]!!.value = favorite
        }
    }

    /**
     * Same steps as saveDownloadOnUserDownloadList, keyed by favorite.userId. A favorite saved
     * before its user creates that user's list at position 0.
     */
    private fun saveFavoriteOnUserFavoriteList(favorite: Favorite) {
        if (_favoritesByUserId[favorite.userId] == null) {
            _favoritesByUserId[favorite.userId] = MutableStateFlow(mutableListOf(favorite))
            _favoritesByUserIdListPosition[favorite.userId] = mutableMapOf()
            _favoritesByUserIdListPosition[favorite.userId]!![favorite.id] = 0
        } else {

            val favoriteListTemp = _favoritesByUserId[favorite.userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val favoritePosition = _favoritesByUserIdListPosition[favorite.userId]!![favorite.id]
            if (favoritePosition == null) {
                favoriteListTemp.add(favorite)
                _favoritesByUserIdListPosition[favorite.userId]!![favorite.id] = (favoriteListTemp.size - 1)
            } else {
                favoriteListTemp[favoritePosition] = favorite
            }

            _favoritesByUserId[favorite.userId]!!.value = favoriteListTemp
        }
    }

    /**
     * Appends a new favorite id at the end, or replaces the favorite in place if its id is already
     * positioned.
     */
    private fun saveFavoriteOnList(favorite: Favorite) {
        val favoriteListTemp = _favorites.value
            .map { it.copy() }
            .toMutableList()

        val favoritePosition = _favoritesListPosition[favorite.id]
        if (favoritePosition == null) {
            favoriteListTemp.add(favorite)
            _favoritesListPosition[favorite.id] = (favoriteListTemp.size - 1)
        } else {
            favoriteListTemp[favoritePosition] = favorite
        }

        _favorites.value = favoriteListTemp
    }

    /**
     * Removes the entry only; the flow keeps its last favorite value.
     */
    private fun deleteFavoriteFromMap(favoriteId: Long) {
        if (_favoritesById[favoriteId] != null) {
            _favoritesById.remove(favoriteId)
        }
    }

    /**
     * Does nothing if the user has no favorite list; otherwise it removes at the recorded index
     * and rewrites the positions of the remaining favorites.
     */
    private fun deleteFavoriteFromUserFavoriteList(favoriteId: Long, userId: Long) {
        if (_favoritesByUserId[userId] != null) {
            val favoriteListTemp = _favoritesByUserId[userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val favoritePosition = _favoritesByUserIdListPosition[userId]!![favoriteId]
            if (favoritePosition != null) {
                favoriteListTemp.removeAt(favoritePosition)
                _favoritesByUserIdListPosition[userId]!!.remove(favoriteId)
                for ((index, favorite) in favoriteListTemp.withIndex()) {
                    _favoritesByUserIdListPosition[favorite.userId]!![favorite.id] = index
                }
            }

            _favoritesByUserId[userId]!!.value = favoriteListTemp
        }
    }

    /**
     * Example: with favorites [p, q], deleting p leaves [q], and q's position becomes 0.
     */
    private fun deleteFavoriteFromList(favoriteId: Long) {
        val favoriteListTemp = _favorites.value
            .map { it.copy() }
            .toMutableList()

        val favoritePosition = _favoritesListPosition[favoriteId]
        if (favoritePosition != null) {
            favoriteListTemp.removeAt(favoritePosition)
            _favoritesListPosition.remove(favoriteId)
            for ((index, favorite) in favoriteListTemp.withIndex()) {
                _favoritesListPosition[favorite.id] = index
            }
        }

        _favorites.value = favoriteListTemp
    }

    // endregion

    // region concluded items methods

    private fun createConcludedItemListByUserId(userId: Long) {
        // Called from saveUser; an existing concluded item list and its positions are kept.
        if (_concludedItemsByUserId[userId] == null) {
            _concludedItemsByUserId[userId] = MutableStateFlow(mutableListOf())
        }
        if (_concludedItemsByUserIdListPosition[userId] == null) {
            _concludedItemsByUserIdListPosition[userId] = mutableMapOf()
        }
    }

    /**
     * Creates the flow on the first save and updates its value afterwards, so flows from
     * getConcludedItem and getConcludedItemByItemIdAndUserId stay live.
     */
    private fun saveConcludedItemOnMap(concludedItem: ConcludedItem) {

        if (_concludedItemsById[concludedItem.id] == null) {
            _concludedItemsById[concludedItem.id] = MutableStateFlow(concludedItem)
        } else {
            _concludedItemsById[concludedItem.id]!!.value = concludedItem
        }
    }

    /**
     * Same steps as saveDownloadOnUserDownloadList, keyed by concludedItem.userId. An item saved
     * before its user creates that user's list at position 0.
     */
    private fun saveConcludedItemOnUserConcludedItemList(concludedItem: ConcludedItem) {
        if (_concludedItemsByUserId[concludedItem.userId] == null) {
            _concludedItemsByUserId[concludedItem.userId] = MutableStateFlow(mutableListOf(concludedItem))
            _concludedItemsByUserIdListPosition[concludedItem.userId] = mutableMapOf()
            _concludedItemsByUserIdListPosition[concludedItem.userId]!![concludedItem.id] = 0
        } else {

            val concludedItemListTemp = _concludedItemsByUserId[concludedItem.userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val concludedItemPosition = _concludedItemsByUserIdListPosition[concludedItem.userId]!![concludedItem.id]
            if (concludedItemPosition == null) {
                concludedItemListTemp.add(concludedItem)
                _concludedItemsByUserIdListPosition[concludedItem.userId]!![concludedItem.id] = (concludedItemListTemp.size - 1)
            } else {
                concludedItemListTemp[concludedItemPosition] = concludedItem
            }

            _concludedItemsByUserId[concludedItem.userId]!!.value = concludedItemListTemp
        }
    }

    /**
     * Appends a new concluded item id at the end, or replaces the item in place if its id is
     * already positioned.
     */
    private fun saveConcludedItemOnList(concludedItem: ConcludedItem) {
        val concludedItemListTemp = _concludedItems.value
            .map { it.copy() }
            .toMutableList()

        val concludedItemPosition = _concludedItemsListPosition[concludedItem.id]
        if (concludedItemPosition == null) {
            concludedItemListTemp.add(concludedItem)
            _concludedItemsListPosition[concludedItem.id] = (concludedItemListTemp.size - 1)
        } else {
            concludedItemListTemp[concludedItemPosition] = concludedItem
        }

        _concludedItems.value = concludedItemListTemp
    }

    /**
     * Removes the entry only; the flow keeps its last value.
     */
    private fun deleteConcludedItemFromMap(concludedItemId: Long) {
        if (_concludedItemsById[concludedItemId] != null) {
            _concludedItemsById.remove(concludedItemId)
        }
    }

    /**
     * Does nothing if the user has no concluded item list; otherwise it removes at the recorded
     * index and rewrites the positions of the remaining items.
     */
    private fun deleteConcludedItemFromUserConcludedItemList(concludedItemId: Long, userId: Long) {
        if (_concludedItemsByUserId[userId] != null) {
            val concludedItemListTemp = _concludedItemsByUserId[userId]!!.value
                .map { it.copy() }
                .toMutableList()

            val concludedItemPosition = _concludedItemsByUserIdListPosition[userId]!![concludedItemId]
            if (concludedItemPosition != null) {
                concludedItemListTemp.removeAt(concludedItemPosition)
                _concludedItemsByUserIdListPosition[userId]!!.remove(concludedItemId)
                for ((index, concludedItem) in concludedItemListTemp.withIndex()) {
                    _concludedItemsByUserIdListPosition[concludedItem.userId]!![concludedItem.id] = index
                }
            }

            _concludedItemsByUserId[userId]!!.value = concludedItemListTemp
        }
    }

    /**
     * Example: with items [m, n, o], deleting o leaves [m, n], whose positions 0 and 1 do not
     * move.
     */
    private fun deleteConcludedItemFromList(concludedItemId: Long) {
        val concludedItemListTemp = _concludedItems.value
            .map { it.copy() }
            .toMutableList()

        val concludedItemPosition = _concludedItemsListPosition[concludedItemId]
        if (concludedItemPosition != null) {
            concludedItemListTemp.removeAt(concludedItemPosition)
            _concludedItemsListPosition.remove(concludedItemId)
            for ((index, concludedItem) in concludedItemListTemp.withIndex()) {
                _concludedItemsListPosition[concludedItem.id] = index
            }
        }

        _concludedItems.value = concludedItemListTemp
    }

    // endregion

    // endregion
}
