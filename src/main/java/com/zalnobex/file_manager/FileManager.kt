/*
 * Declares suspending file operations on string paths; each answers with a FileResult wrapping a
 * Boolean, except loadFile, which wraps the File itself.
 */
package com.zalnobex.file_manager

import java.io.File
import java.io.InputStream

/**
 * File operations on paths, each answering with a [FileResult].
 */
interface FileManager {
    suspend fun createDir(filename: String): FileResult<Boolean>
    suspend fun deleteDir(filename: String): FileResult<Boolean>
    suspend fun fileOrDirExists(filename: String): FileResult<Boolean>
    suspend fun saveFile(filename: String, inputStream: InputStream): FileResult<Boolean>
    /**
     * In copyFile, zipDir and unzipFile the source path comes first and the destination second.
     */
    suspend fun copyFile(filename: String, destFilename: String): FileResult<Boolean>
    suspend fun deleteFile(filename: String): FileResult<Boolean>
    suspend fun zipDir(dirFilename: String, zipFilename: String): FileResult<Boolean>
    suspend fun unzipFile(filename: String, destFilename: String): FileResult<Boolean>
    suspend fun loadFile(filename: String): FileResult<File>
}
