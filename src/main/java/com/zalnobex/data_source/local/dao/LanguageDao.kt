package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Language

/**
 * Data access object for the Language table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface LanguageDao : BaseDao<Language> {

    /**
     * Inserts the language, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(language: Language): Long {
        if (insert(language) == -1L) update(language)
        return language.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(languages: List<Language>): List<Long> {
        val ids = insert(languages)
        val stored = languages.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return languages.map { language -> language.id }
    }

    /**
     * Deletes the Language rows matching id and returns how many went.
     */
    suspend fun deleteLanguageById(id: Long): Int

    /**
     * Returns the Language rows, or an empty list.
     */
    suspend fun getLanguages(): List<Language>

    /**
     * Returns the Language row matching id, or null when there is none.
     */
    suspend fun getLanguageById(id: Long): Language?

    /**
     * Returns the Language row matching code, or null when there is none.
     */
    suspend fun getLanguageByCode(code: String): Language?
}
