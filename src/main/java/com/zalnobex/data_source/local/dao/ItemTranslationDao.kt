package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.ItemTranslation

/**
 * Data access object for the ItemTranslation table, one row per item and language. Its _Impl runs
 * every call in a transaction of its own.
 */
interface ItemTranslationDao : BaseDao<ItemTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same item and language. Returns
     * the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(itemTranslation: ItemTranslation): Long {
        val id = insert(itemTranslation)
        if (id == -1L) update(itemTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(itemTranslations: List<ItemTranslation>): List<Long> {
        val ids = insert(itemTranslations)
        val stored = itemTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the ItemTranslation rows matching itemId and returns how many went.
     */
    suspend fun deleteItemTranslationsByItemId(itemId: Long): Int

    /**
     * Deletes the ItemTranslation rows matching itemId and languageId and returns how many went.
     */
    suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): Int

    /**
     * Returns the ItemTranslation rows, or an empty list.
     */
    suspend fun getItemTranslations(): List<ItemTranslation>

    /**
     * Returns the ItemTranslation rows matching itemId, or an empty list.
     */
    suspend fun getItemTranslationsByItemId(itemId: Long): List<ItemTranslation>

    /**
     * Returns the ItemTranslation row matching itemId and languageId, or null when there is none.
     */
    suspend fun getItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): ItemTranslation?
}
