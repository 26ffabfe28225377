package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.ConcludedItem

/**
 * Data access object for the ConcludedItem table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface ConcludedItemDao : BaseDao<ConcludedItem> {

    /**
     * Inserts the concluded item, or updates the stored row with the same id. Returns the id of the
     * row either way.
     */
    suspend fun upsert(concludedItem: ConcludedItem): Long {
        if (insert(concludedItem) == -1L) update(concludedItem)
        return concludedItem.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(concludedItems: List<ConcludedItem>): List<Long> {
        val ids = insert(concludedItems)
        val stored = concludedItems.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return concludedItems.map { concludedItem -> concludedItem.id }
    }

    /**
     * Deletes the ConcludedItem rows matching id and returns how many went.
     */
    suspend fun deleteConcludedItemById(id: Long): Int

    /**
     * Deletes the ConcludedItem rows matching userId and returns how many went.
     */
    suspend fun deleteConcludedItemsByUserId(userId: Long): Int

    /**
     * Returns the ConcludedItem rows, or an empty list.
     */
    suspend fun getConcludedItems(): List<ConcludedItem>

    /**
     * Returns the ConcludedItem rows matching userId, or an empty list.
     */
    suspend fun getConcludedItemsByUserId(userId: Long): List<ConcludedItem>

    /**
     * Returns the ConcludedItem row matching id, or null when there is none.
     */
    suspend fun getConcludedItemById(id: Long): ConcludedItem?

    /**
     * Returns the ConcludedItem row matching itemId and userId, or null when there is none.
     */
    suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): ConcludedItem?
}
