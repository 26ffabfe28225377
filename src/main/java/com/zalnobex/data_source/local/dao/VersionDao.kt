package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Version
import com.zalnobex.data_source.local.model.VersionTranslation

/**
 * Data access object for the Version table, keyed by id. Its _Impl runs every call in a transaction
 * of its own.
 */
interface VersionDao : BaseDao<Version> {

    /**
     * Inserts the version, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(version: Version): Long {
        if (insert(version) == -1L) update(version)
        return version.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(versions: List<Version>): List<Long> {
        val ids = insert(versions)
        val stored = versions.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return versions.map { version -> version.id }
    }

    /**
     * Deletes the Version rows matching id and returns how many went.
     */
    suspend fun deleteVersionById(id: Long): Int

    /**
     * Returns the Version rows, or an empty list.
     */
    suspend fun getVersions(): List<Version>

    /**
     * Returns the Version row matching id, or null when there is none.
     */
    suspend fun getVersionById(id: Long): Version?

    /**
     * Returns the Version row matching code, or null when there is none.
     */
    suspend fun getVersionByCode(code: String): Version?

    /**
     * Returns each Version with its VersionTranslation rows. The join is an inner join, so a
     * Version without a matching translation is left out of the map.
     */
    suspend fun getVersionsWithTranslations(): Map<Version, List<VersionTranslation>>

    /**
     * Returns each Version with its VersionTranslation rows in languageId. The join is an inner
     * join, so a Version without a matching translation is left out of the map.
     */
    suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): Map<Version, List<VersionTranslation>>

    /**
     * Returns each Version matching id with its VersionTranslation rows. The join is an inner join,
     * so a Version without a matching translation is left out of the map.
     */
    suspend fun getVersionWithTranslationsById(id: Long): Map<Version, List<VersionTranslation>>

    /**
     * Returns each Version matching code with its VersionTranslation rows. The join is an inner
     * join, so a Version without a matching translation is left out of the map.
     */
    suspend fun getVersionWithTranslationsByCode(code: String): Map<Version, List<VersionTranslation>>

    /**
     * Returns each Version matching versionId with its VersionTranslation rows in languageId. The
     * join is an inner join, so a Version without a matching translation is left out of the map.
     */
    suspend fun getVersionWithTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LinkedHashMap<Version, MutableList<VersionTranslation>>
}
