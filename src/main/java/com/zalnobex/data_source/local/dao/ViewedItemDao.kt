package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.ViewedItem

/**
 * Data access object for the ViewedItem table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface ViewedItemDao : BaseDao<ViewedItem> {

    /**
     * Inserts the viewed item, or updates the stored row with the same id. Returns the id of the
     * row either way.
     */
    suspend fun upsert(viewedItem: ViewedItem): Long {
        if (insert(viewedItem) == -1L) update(viewedItem)
        return viewedItem.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(viewedItems: List<ViewedItem>): List<Long> {
        val ids = insert(viewedItems)
        val stored = viewedItems.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return viewedItems.map { viewedItem -> viewedItem.id }
    }

    /**
     * Deletes the ViewedItem rows matching id and returns how many went.
     */
    suspend fun deleteViewedItemById(id: Long): Int

    /**
     * Deletes the ViewedItem rows matching sessionId and returns how many went.
     */
    suspend fun deleteViewedItemsBySessionId(sessionId: Long): Int

    /**
     * Returns the ViewedItem rows, or an empty list.
     */
    suspend fun getViewedItems(): List<ViewedItem>

    /**
     * Returns the ViewedItem rows matching sessionId, or an empty list.
     */
    suspend fun getViewedItemsBySessionId(sessionId: Long): List<ViewedItem>

    /**
     * Returns the ViewedItem row matching id, or null when there is none.
     */
    suspend fun getViewedItemById(id: Long): ViewedItem?
}
