/*
 * Streams a downloaded TMS response body into a zip file, then extracts the entry named by
 * TMSConstants.INSTALL_BINARY_NAME from a zip and returns its UTF-8 text. Download failures are
 * sent to Rapid7 through logDownloadFailure. Extraction failures are not logged.
 */
package mx.lorneno.library.data.tms

import java.io.File
import java.io.FileOutputStream

import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.LogsInformationProvider

import net.lingala.zip4j.ZipFile

import okhttp3.ResponseBody

class TmsFileUtils(
    private val logsInformationProvider: LogsInformationProvider,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase
) {

    /**
     * Guarda el cuerpo de la respuesta en un archivo .zip.
     * Retorna el File resultante o null si falla o el archivo queda vacío.
     */
    suspend fun saveInstallZip(
        destinationFolder: File,
        body: ResponseBody,
        fileName: String
    ): File? {
        // Captured on entry so the failure log carries the stack of the call into this method.
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val installFile = File(destinationFolder, fileName)
            // Both streams are closed even when copyTo throws; an existing file with the same name
            // is overwritten.
            body.byteStream().use { inputStream ->
                FileOutputStream(installFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            // A zero-byte result, e.g. from an empty body, returns null but leaves the empty file
            // on disk.
            if (installFile.exists() && installFile.length() > 0) installFile else null
        } catch (e: Exception) {
            // If the exception has no message, the template inserts the text "null".
            logDownloadFailure(stackTrace!!, "TMS_DOWNLOAD--${e.message}", "SERVICE_TMS")
            null
        }
    }

    /**
     * Extrae `install.json` del .zip indicado y retorna su contenido como String.
     * El archivo extraído se elimina al finalizar. Retorna null si no existe o ocurre un error.
     */
    fun readInstallJson(zipFile: File, destinationFolder: File): String? {
        return try {
            // The entry is written into destinationFolder under its own name, which the next line
            // relies on.
            ZipFile(zipFile.absolutePath).extractFile(TMSConstants.INSTALL_BINARY_NAME, destinationFolder.path)
            val jsonFile = File(destinationFolder, TMSConstants.INSTALL_BINARY_NAME)
            if (!jsonFile.exists()) return null
            val jsonString = jsonFile.readText(Charsets.UTF_8)
            // The delete result is ignored, and the zip itself is kept.
            jsonFile.delete()
            jsonString
        } catch (e: Exception) {
            // Failures such as a corrupt zip return null silently.
            null
        }
    }

    private suspend fun logDownloadFailure(
        stackTrace: Array<StackTraceElement>,
        message: String,
        service: String
    ) {
        val log = LogUtils.createRapid7LoggerLog(
            packageName = packageName,
            stackTraceElementArray = stackTrace,
            integratorTags = logsInformationProvider.integratorTags() ?: return,
            merchantId = logsInformationProvider.merchantId().orEmpty(),
            message = message,
            actionType = service,
            deviceId = logsInformationProvider.deviceId().orEmpty(),
            appVersion = logsInformationProvider.appVersion().orEmpty()
        )
        rapid7LoggerUseCase(log)
    }

    companion object {
        /**
         * Resolved once; empty when the class has no package information.
         */
        private val packageName: String = TmsFileUtils::class.java.`package`?.name ?: ""
    }
}
