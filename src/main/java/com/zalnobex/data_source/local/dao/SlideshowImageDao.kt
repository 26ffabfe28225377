package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.SlideshowImage
import com.zalnobex.data_source.local.model.SlideshowImageTranslation

/**
 * Data access object for the SlideshowImage table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface SlideshowImageDao : BaseDao<SlideshowImage> {

    /**
     * Inserts the slideshow image, or updates the stored row with the same id. Returns the id of
     * the row either way.
     */
    suspend fun upsert(slideshowImage: SlideshowImage): Long {
        if (insert(slideshowImage) == -1L) update(slideshowImage)
        return slideshowImage.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(slideshowImages: List<SlideshowImage>): List<Long> {
        val ids = insert(slideshowImages)
        val stored = slideshowImages.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return slideshowImages.map { slideshowImage -> slideshowImage.id }
    }

    /**
     * Deletes the SlideshowImage rows matching id and returns how many went.
     */
    suspend fun deleteSlideshowImageById(id: Long): Int

    /**
     * Deletes the SlideshowImage rows matching itemId and returns how many went.
     */
    suspend fun deleteSlideshowImagesByItemId(itemId: Long): Int

    /**
     * Returns the SlideshowImage rows, or an empty list.
     */
    suspend fun getSlideshowImages(): List<SlideshowImage>

    /**
     * Returns the SlideshowImage rows matching itemId, or an empty list.
     */
    suspend fun getSlideshowImagesByItemId(itemId: Long): List<SlideshowImage>

    /**
     * Returns the SlideshowImage row matching id, or null when there is none.
     */
    suspend fun getSlideshowImageById(id: Long): SlideshowImage?

    /**
     * Returns each SlideshowImage with its SlideshowImageTranslation rows. The join is an inner
     * join, so a SlideshowImage without a matching translation is left out of the map.
     */
    suspend fun getSlideshowImagesWithTranslations(): Map<SlideshowImage, List<SlideshowImageTranslation>>

    /**
     * Returns each SlideshowImage matching itemId with its SlideshowImageTranslation rows. The join
     * is an inner join, so a SlideshowImage without a matching translation is left out of the map.
     */
    suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): Map<SlideshowImage, List<SlideshowImageTranslation>>

    /**
     * Returns each SlideshowImage with its SlideshowImageTranslation rows in languageId. The join
     * is an inner join, so a SlideshowImage without a matching translation is left out of the map.
     */
    suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): Map<SlideshowImage, List<SlideshowImageTranslation>>

    /**
     * Returns each SlideshowImage matching itemId with its SlideshowImageTranslation rows in
     * languageId. The join is an inner join, so a SlideshowImage without a matching translation is
     * left out of the map.
     */
    suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): Map<SlideshowImage, List<SlideshowImageTranslation>>

    /**
     * Returns each SlideshowImage matching id with its SlideshowImageTranslation rows. The join is
     * an inner join, so a SlideshowImage without a matching translation is left out of the map.
     */
    suspend fun getSlideshowImageWithTranslationsById(id: Long): Map<SlideshowImage, List<SlideshowImageTranslation>>

    /**
     * Returns each SlideshowImage matching slideshowImageId with its SlideshowImageTranslation rows
     * in languageId. The join is an inner join, so a SlideshowImage without a matching translation
     * is left out of the map.
     */
    suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): Map<SlideshowImage, List<SlideshowImageTranslation>>
}
