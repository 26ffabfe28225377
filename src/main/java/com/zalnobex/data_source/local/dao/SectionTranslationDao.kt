package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.SectionTranslation

/**
 * Data access object for the SectionTranslation table, one row per section and language. Its _Impl
 * runs every call in a transaction of its own.
 */
interface SectionTranslationDao : BaseDao<SectionTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same section and language. Returns
     * the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(sectionTranslation: SectionTranslation): Long {
        val id = insert(sectionTranslation)
        if (id == -1L) update(sectionTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(sectionTranslations: List<SectionTranslation>): List<Long> {
        val ids = insert(sectionTranslations)
        val stored = sectionTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the SectionTranslation rows matching sectionId and returns how many went.
     */
    suspend fun deleteSectionTranslationsBySectionId(sectionId: Long): Int

    /**
     * Deletes the SectionTranslation rows matching sectionId and languageId and returns how many
     * went.
     */
    suspend fun deleteSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): Int

    /**
     * Returns the SectionTranslation rows, or an empty list.
     */
    suspend fun getSectionTranslations(): List<SectionTranslation>

    /**
     * Returns the SectionTranslation rows matching sectionId, or an empty list.
     */
    suspend fun getSectionTranslationsBySectionId(sectionId: Long): List<SectionTranslation>

    /**
     * Returns the SectionTranslation row matching sectionId and languageId, or null when there is
     * none.
     */
    suspend fun getSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): SectionTranslation?
}
