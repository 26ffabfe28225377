package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Download

/**
 * Data access object for the Download table, keyed by id. Its _Impl runs every call in a
 * transaction of its own.
 */
interface DownloadDao : BaseDao<Download> {

    /**
     * Inserts the download, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(download: Download): Long {
        if (insert(download) == -1L) update(download)
        return download.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(downloads: List<Download>): List<Long> {
        val ids = insert(downloads)
        val stored = downloads.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return downloads.map { download -> download.id }
    }

    /**
     * Deletes the Download rows matching id and returns how many went.
     */
    suspend fun deleteDownloadById(id: Long): Int

    /**
     * Deletes the Download rows matching userId and returns how many went.
     */
    suspend fun deleteDownloadsByUserId(userId: Long): Int

    /**
     * Deletes the Download rows matching versionId and returns how many went.
     */
    suspend fun deleteDownloadsByVersionId(versionId: Long): Int

    /**
     * Returns the Download rows, or an empty list.
     */
    suspend fun getDownloads(): List<Download>

    /**
     * Returns the Download rows matching userId, or an empty list.
     */
    suspend fun getDownloadsByUserId(userId: Long): List<Download>

    /**
     * Returns the Download rows matching versionId, or an empty list.
     */
    suspend fun getDownloadsByVersionId(versionId: Long): List<Download>

    /**
     * Returns the Download row matching id, or null when there is none.
     */
    suspend fun getDownloadById(id: Long): Download?
}
