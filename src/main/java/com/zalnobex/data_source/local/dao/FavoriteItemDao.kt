package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.FavoriteItem

/**
 * Data access object for the FavoriteItem table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface FavoriteItemDao : BaseDao<FavoriteItem> {

    /**
     * Inserts the favorite item, or updates the stored row with the same id. Returns the id of the
     * row either way.
     */
    suspend fun upsert(favoriteItem: FavoriteItem): Long {
        if (insert(favoriteItem) == -1L) update(favoriteItem)
        return favoriteItem.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(favoriteItems: List<FavoriteItem>): List<Long> {
        val ids = insert(favoriteItems)
        val stored = favoriteItems.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return favoriteItems.map { favoriteItem -> favoriteItem.id }
    }

    /**
     * Deletes the FavoriteItem rows matching id and returns how many went.
     */
    suspend fun deleteFavoriteItemById(id: Long): Int

    /**
     * Deletes the FavoriteItem rows matching userId and returns how many went.
     */
    suspend fun deleteFavoriteItemsByUserId(userId: Long): Int

    /**
     * Returns the FavoriteItem rows, or an empty list.
     */
    suspend fun getFavoriteItems(): List<FavoriteItem>

    /**
     * Returns the FavoriteItem rows matching userId, or an empty list.
     */
    suspend fun getFavoriteItemsByUserId(userId: Long): List<FavoriteItem>

    /**
     * Returns the FavoriteItem row matching id, or null when there is none.
     */
    suspend fun getFavoriteItemById(id: Long): FavoriteItem?

    /**
     * Returns the FavoriteItem row matching itemId and userId, or null when there is none.
     */
    suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): FavoriteItem?
}
