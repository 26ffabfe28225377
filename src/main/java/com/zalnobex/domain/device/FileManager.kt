package com.zalnobex.domain.device

import java.io.File
import java.io.InputStream

/**
 * Files and directories of the app's storage, named by path. Each operation answers true when it
 * succeeded and false otherwise.
 */
interface FileManager {
    suspend fun createDir(filename: String?): Boolean
    suspend fun deleteDir(filename: String?): Boolean
    suspend fun fileExists(filename: String?): Boolean
    suspend fun saveFile(filename: String?, inputStream: InputStream?): Boolean
    suspend fun copyFile(filename: String?, destFilename: String?): Boolean
    suspend fun deleteFile(filename: String?): Boolean
    suspend fun unzipFile(filename: String?, destFilename: String?): Boolean

    /**
     * The file at filename, or null when it can't be loaded.
     */
    suspend fun loadFile(filename: String?): File?
}
