package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Tour
import com.zalnobex.data_source.local.model.TourTranslation

/**
 * Data access object for the Tour table, keyed by id. Its _Impl runs every call in a transaction of
 * its own.
 */
interface TourDao : BaseDao<Tour> {

    /**
     * Inserts the tour, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(tour: Tour): Long {
        if (insert(tour) == -1L) update(tour)
        return tour.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(tours: List<Tour>): List<Long> {
        val ids = insert(tours)
        val stored = tours.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return tours.map { tour -> tour.id }
    }

    /**
     * Deletes the Tour rows matching id and returns how many went.
     */
    suspend fun deleteTourById(id: Long): Int

    /**
     * Deletes the Tour rows matching organizationId and returns how many went.
     */
    suspend fun deleteToursByOrganizationId(organizationId: Long): Int

    /**
     * Returns the Tour rows, or an empty list.
     */
    suspend fun getTours(): List<Tour>

    /**
     * Returns the Tour rows matching organizationId, or an empty list.
     */
    suspend fun getToursByOrganizationId(organizationId: Long): List<Tour>

    /**
     * Returns the Tour row matching id, or null when there is none.
     */
    suspend fun getTourById(id: Long): Tour?

    /**
     * Returns each Tour with its TourTranslation rows. The join is an inner join, so a Tour without
     * a matching translation is left out of the map.
     */
    suspend fun getToursWithTranslations(): Map<Tour, List<TourTranslation>>

    /**
     * Returns each Tour matching organizationId with its TourTranslation rows. The join is an inner
     * join, so a Tour without a matching translation is left out of the map.
     */
    suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long): Map<Tour, List<TourTranslation>>

    /**
     * Returns each Tour with its TourTranslation rows in languageId. The join is an inner join, so
     * a Tour without a matching translation is left out of the map.
     */
    suspend fun getToursWithTranslationsByLanguageId(languageId: Long): Map<Tour, List<TourTranslation>>

    /**
     * Returns each Tour matching organizationId with its TourTranslation rows in languageId. The
     * join is an inner join, so a Tour without a matching translation is left out of the map.
     */
    suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): Map<Tour, List<TourTranslation>>

    /**
     * Returns each Tour matching id with its TourTranslation rows. The join is an inner join, so a
     * Tour without a matching translation is left out of the map.
     */
    suspend fun getTourWithTranslationsById(id: Long): Map<Tour, List<TourTranslation>>

    /**
     * Returns each Tour matching tourId with its TourTranslation rows in languageId. The join is an
     * inner join, so a Tour without a matching translation is left out of the map.
     */
    suspend fun getTourWithTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): Map<Tour, List<TourTranslation>>
}
