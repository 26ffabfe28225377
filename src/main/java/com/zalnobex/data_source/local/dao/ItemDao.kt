package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Item
import com.zalnobex.data_source.local.model.ItemTranslation

/**
 * Data access object for the Item table, keyed by id. Its _Impl runs every call in a transaction of
 * its own.
 */
interface ItemDao : BaseDao<Item> {

    /**
     * Inserts the item, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(item: Item): Long {
        if (insert(item) == -1L) update(item)
        return item.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(items: List<Item>): List<Long> {
        val ids = insert(items)
        val stored = items.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return items.map { item -> item.id }
    }

    /**
     * Deletes the Item rows matching id and returns how many went.
     */
    suspend fun deleteItemById(id: Long): Int

    /**
     * Deletes the Item rows matching sectionId and returns how many went.
     */
    suspend fun deleteItemsBySectionId(sectionId: Long): Int

    /**
     * Returns the Item rows, or an empty list.
     */
    suspend fun getItems(): List<Item>

    /**
     * Returns the Item rows matching sectionId, or an empty list.
     */
    suspend fun getItemsBySectionId(sectionId: Long): List<Item>

    /**
     * Returns the Item row matching id, or null when there is none.
     */
    suspend fun getItemById(id: Long): Item?

    /**
     * Returns each Item with its ItemTranslation rows. The join is an inner join, so a Item without
     * a matching translation is left out of the map.
     */
    suspend fun getItemsWithTranslations(): Map<Item, List<ItemTranslation>>

    /**
     * Returns each Item matching sectionId with its ItemTranslation rows. The join is an inner
     * join, so a Item without a matching translation is left out of the map.
     */
    suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): Map<Item, List<ItemTranslation>>

    /**
     * Returns each Item with its ItemTranslation rows in languageId. The join is an inner join, so
     * a Item without a matching translation is left out of the map.
     */
    suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): Map<Item, List<ItemTranslation>>

    /**
     * Returns each Item matching sectionId with its ItemTranslation rows in languageId. The join is
     * an inner join, so a Item without a matching translation is left out of the map.
     */
    suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): Map<Item, List<ItemTranslation>>

    /**
     * Returns each Item matching id with its ItemTranslation rows. The join is an inner join, so a
     * Item without a matching translation is left out of the map.
     */
    suspend fun getItemWithTranslationsById(id: Long): Map<Item, List<ItemTranslation>>

    /**
     * Returns each Item matching itemId with its ItemTranslation rows in languageId. The join is an
     * inner join, so a Item without a matching translation is left out of the map.
     */
    suspend fun getItemWithTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): Map<Item, List<ItemTranslation>>
}
