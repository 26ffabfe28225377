package com.zalnobex.data_source.local.dao

/**
 * Writes shared by every DAO of the local database. Inserts use INSERT OR IGNORE: a row whose key
 * is already stored is skipped and reported as id -1. Updates and deletes match rows by primary
 * key and return how many rows they changed.
 */
interface BaseDao<T> {

    suspend fun insert(vararg entity: T): List<Long>

    suspend fun insert(entity: List<T>): List<Long>

    suspend fun insert(entity: T): Long

    suspend fun update(vararg entity: T): Int

    suspend fun update(entity: List<T>): Int

    suspend fun update(entity: T): Int

    suspend fun delete(vararg entity: T): Int

    suspend fun delete(entity: List<T>): Int

    suspend fun delete(entity: T): Int
}
