package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Section
import com.zalnobex.data_source.local.model.SectionTranslation

/**
 * Data access object for the Section table, keyed by id. Its _Impl runs every call in a transaction
 * of its own.
 */
interface SectionDao : BaseDao<Section> {

    /**
     * Inserts the section, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(section: Section): Long {
        if (insert(section) == -1L) update(section)
        return section.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(sections: List<Section>): List<Long> {
        val ids = insert(sections)
        val stored = sections.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return sections.map { section -> section.id }
    }

    /**
     * Deletes the Section rows matching id and returns how many went.
     */
    suspend fun deleteSectionById(id: Long): Int

    /**
     * Deletes the Section rows matching tourId and returns how many went.
     */
    suspend fun deleteSectionsByTourId(tourId: Long): Int

    /**
     * Returns the Section rows, or an empty list.
     */
    suspend fun getSections(): List<Section>

    /**
     * Returns the Section rows matching tourId, or an empty list.
     */
    suspend fun getSectionsByTourId(tourId: Long): List<Section>

    /**
     * Returns the Section row matching id, or null when there is none.
     */
    suspend fun getSectionById(id: Long): Section?

    /**
     * Returns each Section with its SectionTranslation rows. The join is an inner join, so a
     * Section without a matching translation is left out of the map.
     */
    suspend fun getSectionsWithTranslations(): Map<Section, List<SectionTranslation>>

    /**
     * Returns each Section matching tourId with its SectionTranslation rows. The join is an inner
     * join, so a Section without a matching translation is left out of the map.
     */
    suspend fun getSectionsWithTranslationsByTourId(tourId: Long): Map<Section, List<SectionTranslation>>

    /**
     * Returns each Section with its SectionTranslation rows in languageId. The join is an inner
     * join, so a Section without a matching translation is left out of the map.
     */
    suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): Map<Section, List<SectionTranslation>>

    /**
     * Returns each Section matching tourId with its SectionTranslation rows in languageId. The join
     * is an inner join, so a Section without a matching translation is left out of the map.
     */
    suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(tourId: Long, languageId: Long): Map<Section, List<SectionTranslation>>

    /**
     * Returns each Section matching id with its SectionTranslation rows. The join is an inner join,
     * so a Section without a matching translation is left out of the map.
     */
    suspend fun getSectionWithTranslationsById(id: Long): Map<Section, List<SectionTranslation>>

    /**
     * Returns each Section matching sectionId with its SectionTranslation rows in languageId. The
     * join is an inner join, so a Section without a matching translation is left out of the map.
     */
    suspend fun getSectionWithTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): Map<Section, List<SectionTranslation>>
}
