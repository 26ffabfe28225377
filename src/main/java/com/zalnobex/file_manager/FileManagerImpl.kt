/*
 * Each public operation is a suspend function that switches to the injected dispatcher, checks its
 * path arguments in a fixed order and returns a FileResult subtype naming the first problem found,
 * rather than throwing. Paths are handled as plain strings split on File.separator; saveFile,
 * copyFile and unzipFile derive parent directory prefixes this way and hand them to createDir,
 * which builds them one level at a time. deleteDir recurses through itself, zipDir walks the tree
 * through the private zipFiles helper, and unzipFile checks each entry with isInsideDir before
 * writing it. File contents are read fully into memory before being copied out with a fixed-size
 * buffer. Caught IOExceptions are printed and turned into error results.
 */
package com.zalnobex.file_manager

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of the FileManager interface for managing file operations.
 * This class is designed to handle various file operations such as creating directories,
 * deleting files and directories, zipping and unzipping files, saving and loading files,
 * and checking file existence.
 *
 * The implementation uses a CoroutineDispatcher to run operations on a specified thread.
 * Instances obtained through the companion object use Dispatchers.IO.
 *
 * Key functionalities include:
 * - Creating and deleting directories
 * - Saving and loading files
 * - Copying and deleting files
 * - Zipping and unzipping files
 * - Checking if files or directories exist
 *
 * This class also provides a companion object that hands out instances of FileManagerImpl.
 *
 * @property _ioDispatcher The dispatcher used for performing I/O operations.
 */
class FileManagerImpl private constructor(private val _ioDispatcher: CoroutineDispatcher) : FileManager{
    /**
     * Companion object for the FileManagerImpl class.
     * It provides access to instances of FileManagerImpl.
     */
    companion object {
        /**
         * Returns a new instance of FileManagerImpl on each access, running on Dispatchers.IO.
         * Creation is done in a synchronized block on the companion object.
         *
         * @return An instance of FileManagerImpl.
         */

        val instance: FileManager
            get() = synchronized(this) {
            FileManagerImpl(Dispatchers.IO)
        }
    }

    /**
     * Creates every missing level of the path in order. For "a/b/c" it tries "a/", then "a/b/",
     * then "a/b/c/", calling mkdir only for levels that do not exist yet. It stops at the first
     * mkdir failure, and levels created before that point stay in place.
     */
    override suspend fun createDir(filename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {

            // Only the empty string counts as undefined, so blank or whitespace-only names go on
            // to the file system checks.
            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
            // Any existing path, file or directory, yields DirectoryAlreadyExists. This is why the
            // other methods here check for existence before calling createDir.
            if (fileExists(filename)) return@withContext FileResult.DirectoryAlreadyExists(filename)

            // For an absolute path such as "/x/y" the first segment is empty, so the first prefix
            // is the root separator, which already exists and is skipped.
            val subDirs = filename.split(File.separator)

            val dirToBeCreated = StringBuilder()

            for (i in subDirs.indices) {
                dirToBeCreated.append(subDirs[i]).append(File.separator)

                if (!fileExists(dirToBeCreated.toString())) {
                    if (!File(dirToBeCreated.toString()).mkdir()) {
                        return@withContext FileResult.ErrorCreatingADirectory(dirToBeCreated.toString())
                    }
                }
            }

            return@withContext FileResult.Success(true)
        }

    /**
     * Deletes depth first: the contents of each directory are removed before the directory itself.
     * The first failure aborts the whole call, and anything already deleted stays deleted.
     */
    override suspend fun deleteDir(filename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {

            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
            if (!fileExists(filename)) return@withContext FileResult.DirectoryDoesNotExist(filename)
            if (!isDirectory(filename)) return@withContext FileResult.FilenameIsNotADirectory(filename)


            val dir = File(filename)
            // A null listing skips straight to deleting the directory itself, and that delete
            // fails if the directory still has contents.
            dir.listFiles()?.let { files ->
                for (file in files) {
                    // Symbolic links to directories take the else branch, so only the link is
                    // removed and the contents of its target are left untouched.
                    if (file.isDirectory && !Files.isSymbolicLink(file.toPath())) {
                        val path = filename + File.separator + file.name

                        // The recursive call repeats all the checks on the child path, and any
                        // non-Success result from it is reported as a failure for that child.
                        if (!(deleteDir(path) is FileResult.Success)) {
                            return@withContext FileResult.ErrorDeletingADirectory(path)
                        }
                    } else {
                        if (!file.delete()) {
                            return@withContext FileResult.ErrorDeletingAFile(file.absolutePath)
                        }
                    }
                }
            }

            // File.delete only removes empty directories, so this step relies on the loop above
            // having cleared everything.
            if (!dir.delete()) {
                return@withContext FileResult.ErrorDeletingADirectory(dir.absolutePath)
            }

            return@withContext FileResult.Success(true)
        }

    /**
     * There is no empty-name check here. The result is always Success, carrying the existence
     * flag.
     */
    override suspend fun fileOrDirExists(filename: String): FileResult<Boolean> = withContext(_ioDispatcher) {
        return@withContext FileResult.Success(fileExists(filename))
    }

    override suspend fun saveFile(filename: String, inputStream: InputStream): FileResult<Boolean> =
        withContext(_ioDispatcher) {

            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)

            // An existing path is removed before writing. A non-empty directory cannot be deleted
            // this way, so in that case ErrorDeletingAFile is returned.
            if (fileExists(filename)) {
                val file = File(filename)
                if (!file.delete()) {
                    return@withContext FileResult.ErrorDeletingAFile(file.absolutePath)
                }
            }


            val subDirs = filename.split(File.separator)

            val dirToBeCreated = StringBuilder()

            // The parent prefix keeps every segment except the last. For example, "data/x/f.txt"
            // gives "data/x/", while a bare name like "f.txt" gives an empty prefix and no
            // directory is created.
            if (subDirs.size == 1) {
                dirToBeCreated.append("")
            } else {
                dirToBeCreated.append("")

                // The subList only supplies indices 0 to size-2. Elements are read from subDirs
                // itself, which drops the file name segment.
                for (i in subDirs.subList(0, subDirs.size - 1).indices) {
                    dirToBeCreated.append(subDirs[i]).append(File.separator)
                }
            }

            // The existence check is needed because createDir reports an existing prefix as
            // DirectoryAlreadyExists, which would be treated as a failure here.
            if (dirToBeCreated.isNotEmpty() && !fileExists(dirToBeCreated.toString())) {
                if (!(createDir(dirToBeCreated.toString()) is FileResult.Success)) {
                    return@withContext FileResult.ErrorCreatingADirectory(dirToBeCreated.toString())
                }
            }

            try {
                val newFile = File(filename)
                // The whole stream is loaded into memory first. The caller's inputStream is read
                // to its end but not closed here; only the byte-array copy and the output are
                // closed by use.
                inputStream.readBytes().inputStream().use { input ->
                    FileOutputStream(newFile).use { output ->
                        input.copyTo(output, 4096)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()

                return@withContext FileResult.ErrorCreatingAFile(filename)
            }

            return@withContext FileResult.Success(true)
        }

    /**
     * Copies the source's bytes to destFilename after creating any missing parent directories. An
     * existing non-directory destination is truncated and overwritten by FileOutputStream.
     */
    override suspend fun copyFile(filename: String, destFilename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {

            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
            if (!fileExists(filename)) return@withContext FileResult.FileDoesNotExist(filename)

            if (isFilenameUndefined(destFilename)) return@withContext FileResult.FilenameUndefined(destFilename)
            if (isDirectory(destFilename)) return@withContext FileResult.FilenameIsADirectory(destFilename)


            val subDirs = destFilename.split(File.separator)

            val dirToBeCreated: StringBuilder
            val fileToBeCreated: StringBuilder
            dirToBeCreated = StringBuilder()
            fileToBeCreated = StringBuilder()

            // For example, "backup/b/a.txt" splits into the directory "backup/b/" and the file
            // "a.txt", which are joined back together when the output file is opened.
            if (subDirs.size == 1) {
                dirToBeCreated.append("")
                fileToBeCreated.append(subDirs[0])
            } else {
                dirToBeCreated.append("")

                for (i in subDirs.subList(0, subDirs.size - 1).indices) {
                    dirToBeCreated.append(subDirs[i]).append(File.separator)
                }
                fileToBeCreated.append(subDirs[subDirs.size - 1])
            }

            if (dirToBeCreated.isNotEmpty() && !fileExists(dirToBeCreated.toString())) {
                if (!(createDir(dirToBeCreated.toString()) is FileResult.Success)) {
                    return@withContext FileResult.ErrorCreatingADirectory(dirToBeCreated.toString())
                }
            }

            try {
                val source = File(filename)
                val newFile = File(dirToBeCreated.toString() + fileToBeCreated)

                // The entire source file is read into memory before it is written out.
                source.readBytes().inputStream().use { input ->
                    FileOutputStream(newFile).use { output ->
                        input.copyTo(output, 4096)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()

                return@withContext FileResult.ErrorCopyingAFile(filename)
            }

            return@withContext FileResult.Success(true)
        }

    override suspend fun deleteFile(filename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {

            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
            if (!fileExists(filename)) return@withContext FileResult.FileDoesNotExist(filename)
            // Directories are rejected here so that only single files are removed; deleteDir
            // handles directory trees.
            if (isDirectory(filename)) return@withContext FileResult.FilenameIsADirectory(filename)


            val file = File(filename)

            if (!file.delete()) {
                return@withContext FileResult.ErrorDeletingAFile(filename)
            }

            return@withContext FileResult.Success(true)
        }

    /**
     * Writes every file and subdirectory under dirFilename into a new zip at zipFilename. Entry
     * names are relative to dirFilename, and the directory itself gets no entry.
     */
    override suspend fun zipDir(dirFilename: String, zipFilename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {
            if (isFilenameUndefined(dirFilename)) return@withContext FileResult.FilenameUndefined(dirFilename)
            // isDirectory is also false for missing paths, so a nonexistent source reports
            // FilenameIsNotADirectory.
            if (!isDirectory(dirFilename)) return@withContext FileResult.FilenameIsNotADirectory(dirFilename)

            if (isFilenameUndefined(zipFilename)) return@withContext FileResult.FilenameUndefined(zipFilename)


            val dirToZip = File(dirFilename)

            try {
                // This creates or truncates the zip file. If opening it throws, control goes
                // straight to the outer catch, since there is no partial archive to remove.
                val fos = FileOutputStream(zipFilename)
                try {
                    // Closing the ZipOutputStream through use finishes the archive and also closes
                    // the buffered and file streams beneath it.
                    ZipOutputStream(BufferedOutputStream(fos)).use { zipOut ->
                        zipFiles(zipOut, dirToZip, "")
                    }
                } catch (e: IOException) {
                    // A partly written archive is deleted, and the exception is rethrown so the
                    // outer catch logs it and returns the error result.
                    File(zipFilename).delete()
                    throw e
                }
            } catch (e: IOException) {
                e.printStackTrace()

                return@withContext FileResult.ErrorCreatingAFile(zipFilename)
            }

            return@withContext FileResult.Success(true)
        }

    override suspend fun unzipFile(filename: String, destFilename: String): FileResult<Boolean> =
        withContext(_ioDispatcher) {
            if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
            if (!fileExists(filename)) return@withContext FileResult.FileDoesNotExist(filename)
            if (isDirectory(filename)) return@withContext FileResult.FilenameIsADirectory(filename)

            if (isFilenameUndefined(destFilename)) return@withContext FileResult.FilenameUndefined(destFilename)
            // An existing destination has to be a directory; a missing one is created below
            if (fileExists(destFilename) && !isDirectory(destFilename))
                return@withContext FileResult.FilenameIsNotADirectory(destFilename)

            // A missing destination is created along with any intermediate directories.
            if (!fileExists(destFilename)) {
                if (!(createDir(destFilename) is FileResult.Success)) {
                    return@withContext FileResult.ErrorCreatingADirectory(destFilename)
                }
            }


            try {
                val baseDir = File(destFilename)
                // use closes the ZipFile on every exit, including the early returns inside the
                // loop.
                ZipFile(File(filename)).use { zipFile ->
                    for (entry in zipFile.entries()) {

                        val entryName = entry.name

                        // For example, with destination "out", an entry named "../evil.txt"
                        // canonicalizes outside "out", so extraction stops with
                        // ErrorUnzippingFile. Entries written before it remain on disk.
                        if (!isInsideDir(baseDir, File(destFilename + File.separator + entryName))) {
                            return@withContext FileResult.ErrorUnzippingFile(filename)
                        }

                        if (!entry.isDirectory) {
                            // For example, with destination "out", the entry "a/b.txt" becomes the
                            // directory "out/a/" and the file "b.txt".
                            val subDirs = entryName.split(File.separator)

                            val dirToBeCreated: StringBuilder
                            val fileToBeCreated: StringBuilder
                            dirToBeCreated = StringBuilder()
                            fileToBeCreated = StringBuilder()

                            if (subDirs.size == 1) {
                                dirToBeCreated.append(destFilename).append(File.separator)
                                fileToBeCreated.append(subDirs[0])
                            } else {
                                dirToBeCreated.append(destFilename).append(File.separator)

                                for (i in subDirs.subList(0, subDirs.size - 1).indices) {
                                    dirToBeCreated.append(subDirs[i]).append(File.separator)
                                }
                                fileToBeCreated.append(subDirs[subDirs.size - 1])
                            }

                            // The existence check prevents DirectoryAlreadyExists from createDir
                            // when an earlier entry already created this directory.
                            if (!fileExists(dirToBeCreated.toString())) {
                                if (!(createDir(dirToBeCreated.toString()) is FileResult.Success)) {
                                    return@withContext FileResult.ErrorCreatingADirectory(
                                        dirToBeCreated.toString()
                                    )
                                }
                            }

                            val file = File(dirToBeCreated.toString() + fileToBeCreated)

                            // The entry's bytes are read fully into memory and then written out.
                            // An existing file at that path is overwritten.
                            zipFile.getInputStream(entry).use { input ->
                                input.readBytes().inputStream().use { byteArrayInputStream ->
                                    FileOutputStream(file).use { output ->
                                        byteArrayInputStream.copyTo(output, 4096)
                                    }
                                }
                            }
                        } else {
                            val dirToBeCreated = destFilename + File.separator + entryName

                            // The isDirectory check keeps createDir from failing when file entries
                            // listed earlier already created this directory.
                            if (!isDirectory(dirToBeCreated) && !(createDir(dirToBeCreated) is FileResult.Success)) {
                                return@withContext FileResult.ErrorCreatingADirectory(dirToBeCreated)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()

                return@withContext FileResult.ErrorUnzippingFile(filename)
            }

            return@withContext FileResult.Success(true)
        }

    /**
     * Returns a File handle without reading it. Existing directories also produce Success.
     */
    override suspend fun loadFile(filename: String): FileResult<File> = withContext(_ioDispatcher) {
        if (isFilenameUndefined(filename)) return@withContext FileResult.FilenameUndefined(filename)
        if (!fileExists(filename)) return@withContext FileResult.FileDoesNotExist(filename)

        return@withContext FileResult.Success(File(filename))
    }

    private fun isFilenameUndefined(filename: String) = filename == ""

    private fun fileExists(filename: String): Boolean = File(filename).exists()

    private fun isDirectory(filename: String): Boolean = File(filename).isDirectory

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links. Path.startsWith compares
     * whole name elements, so "out2/x" is not inside "out". A canonicalization IOException
     * propagates to the catch in unzipFile.
     */
    @Throws(IOException::class)
    private fun isInsideDir(baseDir: File, target: File): Boolean =
        target.canonicalFile.toPath().startsWith(baseDir.canonicalFile.toPath())

    /**
     * Recursively adds the children of sourceFile, naming entries by joining parentDirPath and the
     * child name with File.separator. Each directory gets an entry with a trailing separator
     * before its contents are added. A null listing adds nothing.
     */
    @Throws(FileNotFoundException::class)
    private fun zipFiles(
        zipOut: ZipOutputStream, sourceFile: File, parentDirPath: String
    ) {
        val buffer = ByteArray(2048)

        sourceFile.listFiles()?.let { files ->
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    val zipEntryName = if (parentDirPath != "") {
                        parentDirPath + File.separator + files[i].name
                    } else {
                        files[i].name
                    }

                    zipOut.putNextEntry(
                        ZipEntry(
                            zipEntryName + File.separator
                        ).apply {
                            // The modification time of each entry is copied from the file on disk.
                            time = files[i].lastModified()
                            isDirectory
                            size = files[i].length()
                        }
                    )

                    // Recurses with the directory's entry name as the new prefix; continue then
                    // skips the file-writing code below.
                    zipFiles(zipOut, files[i], zipEntryName)
                    continue
                }

                FileInputStream(files[i]).use { fis ->
                    BufferedInputStream(fis).use { bis ->

                        val zipEntryName =
                            if (parentDirPath != "") parentDirPath + File.separator + files[i].name else files[i].name

                        val entry = ZipEntry(zipEntryName).apply {
                            time = files[i].lastModified()
                            isDirectory
                            size = files[i].length()
                        }

                        // putNextEntry also closes the previous entry, so entries never need an
                        // explicit closeEntry here.
                        zipOut.putNextEntry(entry)

                        var byteCount: Int
                        // Copies the file in chunks of up to 2048 bytes until read returns -1 at
                        // the end of the file.
                        while (bis.read(buffer).also { byteCount = it } != -1) {
                            zipOut.write(buffer, 0, byteCount)
                        }
                    }
                }
            }
        }
    }
}
