package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.GalleryImage
import com.zalnobex.data_source.local.model.GalleryImageTranslation

/**
 * Data access object for the GalleryImage table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface GalleryImageDao : BaseDao<GalleryImage> {

    /**
     * Inserts the gallery image, or updates the stored row with the same id. Returns the id of the
     * row either way.
     */
    suspend fun upsert(galleryImage: GalleryImage): Long {
        if (insert(galleryImage) == -1L) update(galleryImage)
        return galleryImage.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(galleryImages: List<GalleryImage>): List<Long> {
        val ids = insert(galleryImages)
        val stored = galleryImages.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return galleryImages.map { galleryImage -> galleryImage.id }
    }

    /**
     * Deletes the GalleryImage rows matching id and returns how many went.
     */
    suspend fun deleteGalleryImageById(id: Long): Int

    /**
     * Deletes the GalleryImage rows matching itemId and returns how many went.
     */
    suspend fun deleteGalleryImagesByItemId(itemId: Long): Int

    /**
     * Returns the GalleryImage rows, or an empty list.
     */
    suspend fun getGalleryImages(): List<GalleryImage>

    /**
     * Returns the GalleryImage rows matching itemId, or an empty list.
     */
    suspend fun getGalleryImagesByItemId(itemId: Long): List<GalleryImage>

    /**
     * Returns the GalleryImage row matching id, or null when there is none.
     */
    suspend fun getGalleryImageById(id: Long): GalleryImage?

    /**
     * Returns each GalleryImage with its GalleryImageTranslation rows. The join is an inner join,
     * so a GalleryImage without a matching translation is left out of the map.
     */
    suspend fun getGalleryImagesWithTranslations(): Map<GalleryImage, List<GalleryImageTranslation>>

    /**
     * Returns each GalleryImage matching itemId with its GalleryImageTranslation rows. The join is
     * an inner join, so a GalleryImage without a matching translation is left out of the map.
     */
    suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): Map<GalleryImage, List<GalleryImageTranslation>>

    /**
     * Returns each GalleryImage with its GalleryImageTranslation rows in languageId. The join is an
     * inner join, so a GalleryImage without a matching translation is left out of the map.
     */
    suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): Map<GalleryImage, List<GalleryImageTranslation>>

    /**
     * Returns each GalleryImage matching itemId with its GalleryImageTranslation rows in
     * languageId. The join is an inner join, so a GalleryImage without a matching translation is
     * left out of the map.
     */
    suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): Map<GalleryImage, List<GalleryImageTranslation>>

    /**
     * Returns each GalleryImage matching id with its GalleryImageTranslation rows. The join is an
     * inner join, so a GalleryImage without a matching translation is left out of the map.
     */
    suspend fun getGalleryImageWithTranslationsById(id: Long): Map<GalleryImage, List<GalleryImageTranslation>>

    /**
     * Returns each GalleryImage matching galleryImageId with its GalleryImageTranslation rows in
     * languageId. The join is an inner join, so a GalleryImage without a matching translation is
     * left out of the map.
     */
    suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): Map<GalleryImage, List<GalleryImageTranslation>>
}
