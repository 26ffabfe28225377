package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.SlideshowImageTranslation

/**
 * Data access object for the SlideshowImageTranslation table, one row per slideshow image and
 * language. Its _Impl runs every call in a transaction of its own.
 */
interface SlideshowImageTranslationDao : BaseDao<SlideshowImageTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same slideshow image and language.
     * Returns the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(slideshowImageTranslation: SlideshowImageTranslation): Long {
        val id = insert(slideshowImageTranslation)
        if (id == -1L) update(slideshowImageTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(slideshowImageTranslations: List<SlideshowImageTranslation>): List<Long> {
        val ids = insert(slideshowImageTranslations)
        val stored = slideshowImageTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the SlideshowImageTranslation rows matching slideshowImageId and returns how many
     * went.
     */
    suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): Int

    /**
     * Deletes the SlideshowImageTranslation rows matching slideshowImageId and languageId and
     * returns how many went.
     */
    suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): Int

    /**
     * Returns the SlideshowImageTranslation rows, or an empty list.
     */
    suspend fun getSlideshowImageTranslations(): List<SlideshowImageTranslation>

    /**
     * Returns the SlideshowImageTranslation rows matching slideshowImageId, or an empty list.
     */
    suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): List<SlideshowImageTranslation>

    /**
     * Returns the SlideshowImageTranslation row matching slideshowImageId and languageId, or null
     * when there is none.
     */
    suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): SlideshowImageTranslation?
}
