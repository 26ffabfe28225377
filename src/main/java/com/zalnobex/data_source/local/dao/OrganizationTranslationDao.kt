package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.OrganizationTranslation

/**
 * Data access object for the OrganizationTranslation table, one row per organization and language.
 * Its _Impl runs every call in a transaction of its own.
 */
interface OrganizationTranslationDao : BaseDao<OrganizationTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same organization and language.
     * Returns the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(organizationTranslation: OrganizationTranslation): Long {
        val id = insert(organizationTranslation)
        if (id == -1L) update(organizationTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(organizationTranslations: List<OrganizationTranslation>): List<Long> {
        val ids = insert(organizationTranslations)
        val stored = organizationTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the OrganizationTranslation rows matching organizationId and returns how many went.
     */
    suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): Int

    /**
     * Deletes the OrganizationTranslation rows matching organizationId and languageId and returns
     * how many went.
     */
    suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): Int

    /**
     * Returns the OrganizationTranslation rows, or an empty list.
     */
    suspend fun getOrganizationTranslations(): List<OrganizationTranslation>

    /**
     * Returns the OrganizationTranslation rows matching organizationId, or an empty list.
     */
    suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): List<OrganizationTranslation>

    /**
     * Returns the OrganizationTranslation row matching organizationId and languageId, or null when
     * there is none.
     */
    suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): OrganizationTranslation?
}
