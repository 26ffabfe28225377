package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.VersionTranslation

/**
 * Data access object for the VersionTranslation table, one row per version and language. Its _Impl
 * runs every call in a transaction of its own.
 */
interface VersionTranslationDao : BaseDao<VersionTranslation> {

    /**
     * Inserts the translation, or updates the stored one for the same version and language. Returns
     * the new row id, or -1 when an existing row was updated.
     */
    suspend fun upsert(versionTranslation: VersionTranslation): Long {
        val id = insert(versionTranslation)
        if (id == -1L) update(versionTranslation)
        return id
    }

    /**
     * List form of the upsert above: ids in input order, -1 for each row that was updated.
     */
    suspend fun upsert(versionTranslations: List<VersionTranslation>): List<Long> {
        val ids = insert(versionTranslations)
        val stored = versionTranslations.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return ids
    }

    /**
     * Deletes the VersionTranslation rows matching versionId and returns how many went.
     */
    suspend fun deleteVersionTranslationsByVersionId(versionId: Long): Int

    /**
     * Deletes the VersionTranslation rows matching versionId and languageId and returns how many
     * went.
     */
    suspend fun deleteVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): Int

    /**
     * Returns the VersionTranslation rows, or an empty list.
     */
    suspend fun getVersionTranslations(): List<VersionTranslation>

    /**
     * Returns the VersionTranslation rows matching versionId, or an empty list.
     */
    suspend fun getVersionTranslationsByVersionId(versionId: Long): List<VersionTranslation>

    /**
     * Returns the VersionTranslation row matching versionId and languageId, or null when there is
     * none.
     */
    suspend fun getVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): VersionTranslation?
}
