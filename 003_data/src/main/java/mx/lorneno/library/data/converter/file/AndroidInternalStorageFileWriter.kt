/*
 * Writes a byte array to a text file in the app's internal export_app folder, packs that file into
 * an AES-256 encrypted zip in the same folder, and returns the zip's path. writeFile hands off to
 * saveFile. saveFile first deletes the whole export folder, recreates it, writes the text file and
 * then calls createZipProtect. Failures come back as Result.Failure with Error.Unknown rather than
 * as thrown exceptions.
 */
package mx.lorneno.library.data.converter.file

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import mx.lorneno.library.domain.converter.file.FileWriter
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.util.Result

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

class AndroidInternalStorageFileWriter(
    private val context: Context,
) : FileWriter {

    private fun saveFile(byteArray: ByteArray, fileName: String): Result<String> {
        val dirF = context.filesDir
        val dir = File(dirF, "/export_app/")
        // Removing the folder and its contents first means that, when deletion succeeds, the fixed
        // zip name is created fresh instead of being added to an older archive.
        deleteDir(dir)
        if (!dir.exists())
            if (!dir.mkdir()) dir.mkdirs()
        val file = File(dir, "$fileName.txt")
        val fileOutputStream = FileOutputStream(file)

        return try {
            fileOutputStream.write(byteArray)
            createZipProtect(file)
        } catch (e: IOException) {
            Result.Failure(Error.Unknown)
        } finally {
            fileOutputStream.close()
        }
    }

    /**
     * Deletes depth first, removing children before their folder, and the first child that fails
     * stops the walk with false. A path that is neither a folder nor a file, such as one that does
     * not exist, returns false.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
        } else if (!dir.isFile) {
            return false
        }
        return dir.delete()
    }

    private fun createZipProtect(file: File): Result<String> {
        return try {
            val dirF = context.filesDir
            val dir = File(dirF, "/export_app/")
            val zip = File(dir, "zonaDeCobro.zip")
            val secureValue = "ZIP_PASSWORD_PLACEHOLDER"

            val zipFile = ZipFile(zip, secureValue.toCharArray())
            val zipParameters = ZipParameters().apply {
                compressionMethod = CompressionMethod.DEFLATE
                compressionLevel = CompressionLevel.NORMAL
                isEncryptFiles = true
                encryptionMethod = EncryptionMethod.AES
                aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
            }

            zipFile.addFile(file, zipParameters)
            // Uri.fromFile wraps the zip's path in a file URI, and a null path is reported as a
            // failure.
            val path = Uri.fromFile(zip).path ?: return Result.Failure(Error.Unknown)
            Result.Success(path)
        } catch (e: Exception) {
            Result.Failure(Error.Unknown)
        }
    }

    override suspend fun writeFile(byteArray: ByteArray, fileName: String): Result<String> {
       return saveFile(byteArray, fileName)
    }
}
