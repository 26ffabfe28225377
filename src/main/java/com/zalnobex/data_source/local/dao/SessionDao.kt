package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.Session

/**
 * Data access object for the Session table, keyed by id. Its _Impl runs every call in a transaction
 * of its own.
 */
interface SessionDao : BaseDao<Session> {

    /**
     * Inserts the session, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(session: Session): Long {
        if (insert(session) == -1L) update(session)
        return session.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(sessions: List<Session>): List<Long> {
        val ids = insert(sessions)
        val stored = sessions.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return sessions.map { session -> session.id }
    }

    /**
     * Deletes the Session rows matching id and returns how many went.
     */
    suspend fun deleteSessionById(id: Long): Int

    /**
     * Deletes the Session rows matching userId and returns how many went.
     */
    suspend fun deleteSessionsByUserId(userId: Long): Int

    /**
     * Returns the Session rows, or an empty list.
     */
    suspend fun getSessions(): List<Session>

    /**
     * Returns the Session rows matching userId, or an empty list.
     */
    suspend fun getSessionsByUserId(userId: Long): List<Session>

    /**
     * Returns the Session row matching id, or null when there is none.
     */
    suspend fun getSessionById(id: Long): Session?
}
