/*
 * Checks FileManagerImpl's shared instance against real files in a temporary folder. Saving
 * creates missing parent folders and overwrites an existing file. Unzipping writes each entry
 * under the target folder, refuses an entry whose path leaves it and reports an archive that does
 * not exist.
 */
package com.zalnobex.file_manager

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FileManagerImplTest {
    /**
     * JUnit builds a new test-class instance per test, so each test gets its own temporary folder.
     */
    private val _dir: File = Files.createTempDirectory("file_manager").toFile()
    private val _fileManager = FileManagerImpl.instance

    @Test
    fun saveFileMakesParentFoldersAndReplacesAnOldFile() = runBlocking {
        val path = "${_dir.path}/a/b/item.txt"

        assertEquals(FileResult.Success(true), _fileManager.saveFile(path, "first".byteInputStream()))
        assertEquals(FileResult.Success(true), _fileManager.saveFile(path, "second".byteInputStream()))

        assertEquals("second", File(path).readText())
    }

    @Test
    fun unzipFileWritesEntriesAndRefusesOnesOutsideTheFolder() = runBlocking {
        val zip = File(_dir, "content.zip")
        ZipOutputStream(FileOutputStream(zip)).use {
            it.putNextEntry(ZipEntry("images/one.png")); it.write(byteArrayOf(1, 2, 3)); it.closeEntry()
            it.putNextEntry(ZipEntry("audio.mp3")); it.write(byteArrayOf(4)); it.closeEntry()
        }
        val out = "${_dir.path}/out"

        assertEquals(FileResult.Success(true), _fileManager.unzipFile(zip.path, out))
        assertTrue(File("$out/images/one.png").readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        assertTrue(File("$out/audio.mp3").exists())

        val evil = File(_dir, "evil.zip")
        // This entry's path climbs out of the target folder. Unzipping must therefore fail and
        // report the archive's path rather than write outside out.
        ZipOutputStream(FileOutputStream(evil)).use { it.putNextEntry(ZipEntry("../escaped.txt")); it.closeEntry() }
        assertEquals(FileResult.ErrorUnzippingFile(evil.path), _fileManager.unzipFile(evil.path, out))
        assertEquals(FileResult.FileDoesNotExist("${_dir.path}/none.zip"), _fileManager.unzipFile("${_dir.path}/none.zip", out))
    }
}
