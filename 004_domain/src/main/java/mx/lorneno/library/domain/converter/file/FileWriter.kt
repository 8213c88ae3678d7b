/*
 * Writes a byte array under a given file name and returns a nullable Result holding a string;
 * FILE_NAME is a shared constant name.
 */
package mx.lorneno.library.domain.converter.file

import mx.lorneno.library.domain.util.Result

interface FileWriter {
    suspend fun writeFile(byteArray: ByteArray, fileName: String): Result<String>?

    companion object {
        const val FILE_NAME = "zonaDeCobro"
    }
}
