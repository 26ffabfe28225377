/*
 * Adapts a file library, which reports each outcome as a FileResult subtype, to the domain
 * FileManager interface, which sees only Boolean or nullable File results. Each override turns a
 * null name into an empty string, hands it to the wrapped library object, and folds the returned
 * result in a when expression. Success becomes true, the returned flag, or the returned File.
 * Every other subtype is logged at info level under one shared tag and becomes false or null. The
 * companion builds one wrapper around the library's own instance on first request and hands that
 * same object to every later caller.
 */
package com.zalnobex.experience_trindade_porto.device

import android.util.Log
import com.zalnobex.domain.device.FileManager
import java.io.File
import java.io.InputStream

/**
 * Keeps no state besides the wrapped library object, so each call depends only on its arguments
 * and on what the library does with them. The library type is written out in full because the
 * plain name FileManager here refers to the imported domain interface this class implements.
 */
class FileManagerImpl(
    private val fileManager: com.zalnobex.file_manager.FileManager
) : FileManager {

    /**
     * Creates a directory through the library and returns true only for Success. The when is an
     * expression with no else branch, so the compiler needs a branch for every FileResult subtype.
     * A new subtype in the library therefore needs a new branch in each method of this class
     * before it compiles.
     */
    override suspend fun createDir(filename: String?): Boolean =
        when (val result = fileManager.createDir(filename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                // Each failure branch writes one info-level line with the filename carried by the
                // result, then yields the failure value. Callers get nothing more than false, so
                // the log is the only place the cause can be read.
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                // In createDir, a directory that is already there comes back as false, not true,
                // whenever the library reports this subtype. A caller that only needs the
                // directory to be present cannot tell this case from a real failure without
                // checking fileExists.
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * Deletes a directory and reports true only on Success. A DirectoryDoesNotExist result yields
     * the same false as a failed deletion, so an already missing directory looks like an error to
     * the caller.
     */
    override suspend fun deleteDir(filename: String?): Boolean =
        when (val result = fileManager.deleteDir(filename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * Unlike the other Boolean methods, Success here is not simply true: it returns the flag the
     * library puts in result.data, so a Success carrying false still yields false. Every error
     * subtype also yields false. A false return therefore cannot separate a path that is absent
     * from a check that failed; only the log line shows which one happened.
     */
    override suspend fun fileExists(filename: String?): Boolean =
        when (val result = fileManager.fileOrDirExists(filename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> result.data
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                // For example, a FileDoesNotExist result for some path logs "Error: file doesn't
                // exist: " followed by that path and returns false. An unrelated result such as
                // ErrorUnzippingFile returns the same false.
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * A null input stream returns false at once through the elvis return, before the library is
     * called and with no log line. It is the one failure path in this class that leaves no trace
     * under the tag. A null filename does not stop the call; it is passed on as an empty string.
     * This method never closes the stream itself; it hands it to the library unchanged.
     */
    override suspend fun saveFile(filename: String?, inputStream: InputStream?): Boolean =
        when (val result = fileManager.saveFile(filename.orEmpty(), inputStream ?: return false)) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * Copies from filename to destFilename. Each null is replaced by an empty string on its own,
     * so a call with only the destination missing still reaches the library. Returns true only on
     * Success, whatever that Success carries.
     */
    override suspend fun copyFile(filename: String?, destFilename: String?): Boolean =
        when (val result = fileManager.copyFile(filename.orEmpty(), destFilename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * Deletes a single file and returns true only on Success. A directory path that the library
     * answers with FilenameIsADirectory ends as false like any other failure.
     */
    override suspend fun deleteFile(filename: String?): Boolean =
        when (val result = fileManager.deleteFile(filename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                // Deleting a file that is already gone gives false whenever the library reports
                // this subtype. Repeating a delete of the same name therefore reports failure on
                // the second call at this level.
                false
            }
        }

    /**
     * Passes both names to the library in the order they arrive, after replacing each null with an
     * empty string. Swapped arguments are not detected here. Any non-Success outcome is logged and
     * returned as false.
     */
    override suspend fun unzipFile(filename: String?, destFilename: String?): Boolean =
        when (val result = fileManager.unzipFile(filename.orEmpty(), destFilename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> true
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                false
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                false
            }
        }

    /**
     * Returns the File from a Success payload, or null for every error subtype after logging it.
     * The cast to File? lets a Success with a null payload pass through as null. A null return is
     * then the same for "loaded nothing" and for a logged failure, and only the log tells them
     * apart.
     */
    override suspend fun loadFile(filename: String?): File? =
        when (val result = fileManager.loadFile(filename.orEmpty())) {
            is com.zalnobex.file_manager.FileResult.Success -> result.data as File?
            is com.zalnobex.file_manager.FileResult.ErrorCreatingADirectory -> {
                // Failure branches here yield null instead of false because the return type is
                // File?. The log lines match those in the Boolean methods.
                Log.i(TAG, "Error: creating a directory: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingADirectory -> {
                Log.i(TAG, "Error: deleting a directory: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorCreatingAFile -> {
                Log.i(TAG, "Error: creating a file: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorCopyingAFile -> {
                Log.i(TAG, "Error: copying a file: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorDeletingAFile -> {
                Log.i(TAG, "Error: deleting a file: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorZippingADirectory -> {
                Log.i(TAG, "Error: zipping a file: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.ErrorUnzippingFile -> {
                Log.i(TAG, "Error: unzipping a file: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.FilenameUndefined -> {
                Log.i(TAG, "Error: filename undefined: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsNotADirectory -> {
                Log.i(TAG, "Error: filename isn't a directory: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.FilenameIsADirectory -> {
                Log.i(TAG, "Error: filename is a directory: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.DirectoryAlreadyExists -> {
                Log.i(TAG, "Error: directory already exists: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.DirectoryDoesNotExist -> {
                Log.i(TAG, "Error: directory doesn't exist: ${result.filename}")
                null
            }
            is com.zalnobex.file_manager.FileResult.FileDoesNotExist -> {
                Log.i(TAG, "Error: file doesn't exist: ${result.filename}")
                null
            }
        }

    /**
     * Holds the log tag and the shared adapter. getInstance hands out one common object, but the
     * constructor stays public, so code that calls it directly gets a separate wrapper.
     */
    companion object {

        /**
         * Every logged failure from all eight operations uses this one tag at info level.
         * Filtering the log by it shows them together, with nothing in the tag saying which
         * operation produced a line.
         */
        private const val TAG = "DebugData"

        /**
         * Marked volatile so a value written by one thread is seen by other threads reading the
         * field. It starts null and is written only inside getInstance.
         */
        @Volatile
        private var INSTANCE: FileManager? = null

        /**
         * Takes the companion's lock on every call, not just the first, so concurrent first calls
         * cannot build two wrappers. The first caller to enter finds INSTANCE null, builds and
         * stores the adapter; each later caller finds it set and returns it. Example: threads A
         * and B call at the same moment; A enters, creates and stores the wrapper; B then enters,
         * sees a non-null value and returns A's object.
         */
        fun getInstance(): FileManager {
            return synchronized(this) {
                // The new wrapper is built around the library's own shared instance, so every
                // adapter obtained here goes through that one library object. The also block
                // stores the object before it leaves the lock, so the value returned and the value
                // stored are the same.
                INSTANCE ?: FileManagerImpl(com.zalnobex.file_manager.FileManagerImpl.instance).also {
                    INSTANCE = it
                }
            }
        }
    }
}
