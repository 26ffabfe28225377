package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Organization
import com.zalnobex.data_source.local.model.OrganizationTranslation

/**
 * Data access object for the Organization table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface OrganizationDao : BaseDao<Organization> {

    /**
     * Inserts the organization, or updates the stored row with the same id. Returns the id of the
     * row either way.
     */
    suspend fun upsert(organization: Organization): Long {
        if (insert(organization) == -1L) update(organization)
        return organization.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(organizations: List<Organization>): List<Long> {
        val ids = insert(organizations)
        val stored = organizations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return organizations.map { organization -> organization.id }
    }

    /**
     * Deletes the Organization rows matching id and returns how many went.
     */
    suspend fun deleteOrganizationById(id: Long): Int

    /**
     * Returns the Organization rows, or an empty list.
     */
    suspend fun getOrganizations(): List<Organization>

    /**
     * Returns the Organization row matching id, or null when there is none.
     */
    suspend fun getOrganizationById(id: Long): Organization?

    /**
     * Returns each Organization with its OrganizationTranslation rows. The join is an inner join,
     * so a Organization without a matching translation is left out of the map.
     */
    suspend fun getOrganizationsWithTranslations(): Map<Organization, List<OrganizationTranslation>>

    /**
     * Returns each Organization with its OrganizationTranslation rows in languageId. The join is an
     * inner join, so a Organization without a matching translation is left out of the map.
     */
    suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): Map<Organization, List<OrganizationTranslation>>

    /**
     * Returns each Organization matching id with its OrganizationTranslation rows. The join is an
     * inner join, so a Organization without a matching translation is left out of the map.
     */
    suspend fun getOrganizationWithTranslationsById(id: Long): Map<Organization, List<OrganizationTranslation>>

    /**
     * Returns each Organization matching organizationId with its OrganizationTranslation rows in
     * languageId. The join is an inner join, so a Organization without a matching translation is
     * left out of the map.
     */
    suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): Map<Organization, List<OrganizationTranslation>>
}
