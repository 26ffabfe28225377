package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.GalleryImageTranslation

/**
 * Data access object for the GalleryImageTranslation table, one row per gallery image and language.
 * Its _Impl runs every call in a transaction of its own.
 */
interface GalleryImageTranslationDao : BaseDao<GalleryImageTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same gallery image and language.
     * Returns the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(galleryImageTranslation: GalleryImageTranslation): Long {
        val id = insert(galleryImageTranslation)
        if (id == -1L) update(galleryImageTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(galleryImageTranslations: List<GalleryImageTranslation>): List<Long> {
        val ids = insert(galleryImageTranslations)
        val stored = galleryImageTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the GalleryImageTranslation rows matching galleryImageId and returns how many went.
     */
    suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): Int

    /**
     * Deletes the GalleryImageTranslation rows matching galleryImageId and languageId and returns
     * how many went.
     */
    suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): Int

    /**
     * Returns the GalleryImageTranslation rows, or an empty list.
     */
    suspend fun getGalleryImageTranslations(): List<GalleryImageTranslation>

    /**
     * Returns the GalleryImageTranslation rows matching galleryImageId, or an empty list.
     */
    suspend fun getGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): List<GalleryImageTranslation>

    /**
     * Returns the GalleryImageTranslation row matching galleryImageId and languageId, or null when
     * there is none.
     */
    suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): GalleryImageTranslation?
}
