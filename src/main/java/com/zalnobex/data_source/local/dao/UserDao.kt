package com.zalnobex.data_source.local.dao

import com.zalnobex.data_source.local.model.User

/**
 * Data access object for the User table, keyed by id. Its _Impl runs every call in a transaction of
 * its own.
 */
interface UserDao : BaseDao<User> {

    /**
     * Inserts the user, or updates the stored row with the same id. Returns the id of the row
     * either way.
     */
    suspend fun upsert(user: User): Long {
        if (insert(user) == -1L) update(user)
        return user.id
    }

    /**
     * List form of the upsert above: the ids of the rows, in input order.
     */
    suspend fun upsert(users: List<User>): List<Long> {
        val ids = insert(users)
        val stored = users.filterIndexed { index, _ -> ids[index] == -1L }
        if (stored.isNotEmpty()) update(stored)
        return users.map { user -> user.id }
    }

    /**
     * Deletes the User rows matching id and returns how many went.
     */
    suspend fun deleteUserById(id: Long): Int

    /**
     * Returns the User rows, or an empty list.
     */
    suspend fun getUsers(): List<User>

    /**
     * Returns the User row matching id, or null when there is none.
     */
    suspend fun getUserById(id: Long): User?
}
