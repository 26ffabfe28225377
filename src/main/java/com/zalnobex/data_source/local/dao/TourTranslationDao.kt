package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.TourTranslation

/**
 * Data access object for the TourTranslation table, one row per tour and language. Its _Impl runs
 * every call in a transaction of its own.
 */
interface TourTranslationDao : BaseDao<TourTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same tour and language. Returns
     * the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(tourTranslation: TourTranslation): Long {
        val id = insert(tourTranslation)
        if (id == -1L) update(tourTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(tourTranslations: List<TourTranslation>): List<Long> {
        val ids = insert(tourTranslations)
        val stored = tourTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the TourTranslation rows matching tourId and returns how many went.
     */
    suspend fun deleteTourTranslationsByTourId(tourId: Long): Int

    /**
     * Deletes the TourTranslation rows matching tourId and languageId and returns how many went.
     */
    suspend fun deleteTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): Int

    /**
     * Returns the TourTranslation rows, or an empty list.
     */
    suspend fun getTourTranslations(): List<TourTranslation>

    /**
     * Returns the TourTranslation rows matching tourId, or an empty list.
     */
    suspend fun getTourTranslationsByTourId(tourId: Long): List<TourTranslation>

    /**
     * Returns the TourTranslation row matching tourId and languageId, or null when there is none.
     */
    suspend fun getTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): TourTranslation?
}
