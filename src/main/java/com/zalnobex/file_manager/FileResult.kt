/*
 * Models the outcome of a file operation as a closed set of cases: one success carrying a value,
 * and failures that each carry only the filename involved, so a when over them can be exhaustive.
 */
package com.zalnobex.file_manager

/**
 * Because T is covariant and each failure extends FileResult<Nothing>, one failure object fits any
 * result type, for example FileResult<String> or FileResult<Unit>.
 */
sealed class FileResult<out T> {
    data class Success<out T>(val data: T) : FileResult<T>()
    data class FilenameUndefined(val filename: String) : FileResult<Nothing>()
    data class FilenameIsNotADirectory(val filename: String) : FileResult<Nothing>()
    data class FilenameIsADirectory(val filename: String) : FileResult<Nothing>()
    data class DirectoryDoesNotExist(val filename: String) : FileResult<Nothing>()
    data class FileDoesNotExist(val filename: String) : FileResult<Nothing>()
    data class ErrorCreatingAFile(val filename: String) : FileResult<Nothing>()
    data class ErrorCreatingADirectory(val filename: String) : FileResult<Nothing>()
    data class DirectoryAlreadyExists(val filename: String) : FileResult<Nothing>()
    data class ErrorDeletingAFile(val filename: String) : FileResult<Nothing>()
    data class ErrorDeletingADirectory(val filename: String) : FileResult<Nothing>()
    data class ErrorCopyingAFile(val filename: String) : FileResult<Nothing>()
    data class ErrorUnzippingFile(val filename: String) : FileResult<Nothing>()
    data class ErrorZippingADirectory(val filename: String) : FileResult<Nothing>()
}
