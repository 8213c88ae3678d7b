/*
 * Talks to a terminal management server through tmsAPI and to a second service through openPayAPI,
 * and turns each HTTP exchange into a Result. Each overridden operation first captures the
 * caller's stack trace and builds its request. It then logs a STARTED event, awaits the API call,
 * logs a FINISHED event and maps the response body or headers into a domain object. Exceptions
 * thrown inside are caught and become failures. Logon and close exchange ISO-style text messages,
 * while the update-package methods download a byte range into downloadDestinationFolder and then
 * pull an APK or install JSON out of the saved zip.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.TmsAPI
import mx.lorneno.library.data.mapper.tms.mapToCloseResponse
import mx.lorneno.library.data.mapper.tms.mapToDto
import mx.lorneno.library.data.mapper.tms.mapToLogonResponseWith
import mx.lorneno.library.data.tms.TMSConstants
import mx.lorneno.library.data.tms.TmsFileUtils
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.data.util.mapIsoStringToIsoDto
import mx.lorneno.library.data.util.removeIsoString
import mx.lorneno.library.domain.datasource.TmsDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.tms.TMSPackageInstall
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Keeps no mutable fields, so calls share only the files written into downloadDestinationFolder.
 * appVersion feeds the user-agent header for logon, close and package details, while the two
 * download methods take the user agent from request.browser instead. errorHandler is consulted
 * only by sendProofOfLife; every TMS method fails with Error.TMSRequestFailed whatever went wrong.
 */
class TmsDataSourceImpl(
    private val tmsAPI: TmsAPI,
    private val openPayAPI: OpenPayAPI,
    private val downloadDestinationFolder: File,
    private val errorHandler: ErrorHandler,
    private val appVersion: String,
    private val tmsFileUtils: TmsFileUtils,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val logsInformationProvider: LogsInformationProvider,
    private val asyncExecutor: AsyncExecutor,
): TmsDataSource {

    /**
     * Streams the whole response body into cacheFolder/fileName and returns that file.
     * FileOutputStream opens it for a truncating write, so an existing file of that name is
     * replaced. Both streams are closed by use even when copying fails. On any exception it prints
     * the trace, logs SERVICE_TMS_SAVE_FILE_FAILED with the exception message and returns null, so
     * callers see a null rather than an exception.
     */
    private suspend fun saveFile(
        cacheFolder: File,
        responseBody: ResponseBody,
        fileName: String
    ): File? {
        val stCollection = Thread.currentThread().stackTrace
        val resultFile = File(cacheFolder, fileName)
        return try {
            responseBody.byteStream().use { inputStream: InputStream ->
                FileOutputStream(resultFile).use { outputStream ->
                    val buffer = ByteArray(TMSConstants.UPDATE_PACKAGE_BUFFER)
                    var bytesRead: Int
                    // read returns the count actually filled, which can be smaller than the
                    // buffer, or -1 at end of stream. Only bytesRead bytes are written, so a final
                    // partial chunk of, say, 300 bytes is written as exactly 300 bytes and no
                    // leftover buffer content follows it.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
            }
            // Reached only when the whole copy finished without throwing.
            resultFile
        } catch (ex: Exception) {
            ex.printStackTrace()
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_SAVE_FILE--${ex.message}",
                    actionType = "SERVICE_TMS_SAVE_FILE_FAILED"
                )
            }
            null
        }
    }

    /**
     * Walks the zip entries in order and copies the first entry whose name ends with .apk into
     * cacheFolder under UPDATE_BINARY_NAME, overwriting any earlier copy. The match is
     * case-sensitive, so an entry named APP.APK is skipped. Returns null if no entry matches.
     * Unlike saveFile it does not catch I/O or zip errors; they propagate to getUpdatePackage,
     * whose catch turns them into a failure.
     */
    private fun unzipAndExtractApk(cacheFolder: File, zipFile: File): File? {
        val resultFile = File(cacheFolder, TMSConstants.UPDATE_BINARY_NAME)

        ZipInputStream(zipFile.inputStream()).use { zipInputStream ->
            var zipEntry: ZipEntry?
            while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                if (zipEntry?.name?.endsWith(".apk") == true) {
                    FileOutputStream(resultFile).use { outputStream ->
                        val buffer = ByteArray(TMSConstants.UPDATE_PACKAGE_BUFFER)
                        var bytesRead: Int
                        // On a ZipInputStream, read returns -1 at the end of the current entry,
                        // not at the end of the archive, so this loop copies exactly the matched
                        // entry's bytes.
                        while (zipInputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                    // Returning from inside use still closes the zip stream, and entries after the
                    // first match are never read.
                    return resultFile
                }
            }
        }
        return null
    }
    /**
     * Builds one log record with LogUtils.createRapid7LoggerLog and passes it to
     * rapid7LoggerUseCase. Missing merchant, device or app-version values become empty strings.
     * Severity defaults to ERROR, so callers pass INFO explicitly for STARTED events and
     * successful FINISHED events.
     */
    suspend fun sendLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>? = null,
        message: String,
        actionType :String,
        severity :String = "ERROR"
    ) {
        rapid7LoggerUseCase(
            rapid7LoggerLog = LogUtils.createRapid7LoggerLog(
                packageName = PACKAGE_NAME, stackTraceElementArray = stackTraceElementArray,
                integratorTags = logsInformationProvider.integratorTags() ?: return,
                merchantId = logsInformationProvider.merchantId().orEmpty(),
                message = message,
                actionType = actionType,
                deviceId = logsInformationProvider.deviceId().orEmpty(),
                appVersion = logsInformationProvider.appVersion().orEmpty(),
                severity = severity
            )
        )
    }

    /**
     * Posts the ISO message with the terminal serial and user-agent headers. On an HTTP success it
     * parses the body into a TMSLogonResponse that also carries the request and response times. A
     * success status whose body cannot be mapped, a non-success status and any exception all
     * return Error.TMSRequestFailed.
     */
    override suspend fun sendLogon(
        isoMessage: String,
        serialNumber: String
    ): Result<TMSLogonResponse> {
        // Captured before the first suspension point, so it reflects the frames that entered
        // sendLogon; every log record from this call reuses it.
        val stCollection = Thread.currentThread().stackTrace
        return try {
            // toMediaTypeOrNull yields null for an unparsable type string, and the body is then
            // created without a media type.
            val requestBody = isoMessage.toRequestBody(TMSConstants.PLAIN_TEXT_TYPE.toMediaTypeOrNull())
            val headers = mapOf(
                TMSConstants.SERIAL_UPDATE_HEADER to serialNumber,
                TMSConstants.USER_AGENT_UPDATE_HEADER to "$appVersion smart-wap",
                "content-type" to "application/x-www-form-urlencoded"
            )
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_LOGON--$headers-$isoMessage",
                    actionType = "SERVICE_TMS_SEND_LOGON_STARTED",
                    severity = "INFO"
                )
            }
            // A network or conversion error thrown by this call skips straight to the catch, which
            // logs it as SERVICE_TMS_SEND_LOGON_FINISHED.
            val response = tmsAPI.sendLogon(headers, requestBody)
            if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_LOGON--${response.code()}-${response.body()}",
                        actionType = "SERVICE_TMS_SEND_LOGON_FINISHED",
                        severity = "INFO"
                    )
                }
                // The body, or an empty string when it is null, goes through removeIsoString and
                // trim before mapIsoStringToIsoDto. A null DTO is treated as an unreadable reply.
                val responseIsoDto = (
                    response.body().orEmpty().removeIsoString().trim()
                ).mapIsoStringToIsoDto()
                if (responseIsoDto != null) {
                    // Both timestamps come from the raw OkHttp response: when the request was
                    // transmitted and when the response headers arrived, in epoch milliseconds.
                    val tmsResponse = responseIsoDto.mapToLogonResponseWith(
                        sentRequestAtMillis = response.raw().sentRequestAtMillis,
                        receivedResponseAtMillis = response.raw().receivedResponseAtMillis
                    )
                    return Result.Success(tmsResponse)
                } else {
                    return Result.Failure(Error.TMSRequestFailed)
                }
            } else {
                // string() consumes the error body, so it is read once here and reused in the log
                // message.
                val errorBody = response.errorBody()?.string().orEmpty()
                // This log call is awaited directly rather than through asyncExecutor.run, so the
                // failure result is returned only after sendLogsToRapid7 finishes.
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection, message = "TMS_LOGON--${response.code()}-${response.message()}-$errorBody",
                    actionType = "SERVICE_TMS_SEND_LOGON_FINISHED",
                )
                return Result.Failure(Error.TMSRequestFailed)
            }
        } catch (exception: Exception) {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_LOGON--${exception.message}",
                    actionType = "SERVICE_TMS_SEND_LOGON_FINISHED"
                )
            }
            return Result.Failure(Error.TMSRequestFailed)
        }
    }

    /**
     * Follows the same steps as sendLogon, but calls tmsAPI.sendClose and maps the reply with
     * mapToCloseResponse. It returns the if/else and try/catch values as expressions instead of
     * using early returns, and its HTTP-failure log goes through asyncExecutor.run.
     */
    override suspend fun sendClose(
        isoMessage: String,
        serialNumber: String
    ): Result<TMSCloseResponse> {
        val stCollection = Thread.currentThread().stackTrace
        return try {
            val requestBody = isoMessage.toRequestBody(TMSConstants.PLAIN_TEXT_TYPE.toMediaTypeOrNull())
            val headers = mapOf(
                TMSConstants.SERIAL_UPDATE_HEADER to serialNumber,
                TMSConstants.USER_AGENT_UPDATE_HEADER to "$appVersion smart-wap",
                "content-type" to "application/x-www-form-urlencoded"
            )
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_CLOSE--$headers-$isoMessage",
                    actionType = "SERVICE_TMS_SEND_CLOSE_STARTED",
                    severity = "INFO"
                )
            }
            val response = tmsAPI.sendClose(headers, requestBody)
            return if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_CLOSE--${response.code()}-${response.body()}",
                        actionType = "SERVICE_TMS_SEND_CLOSE_FINISHED",
                        severity = "INFO"
                    )
                }
                val responseIsoDto = (
                    response.body().orEmpty().removeIsoString().trim()
                ).mapIsoStringToIsoDto()
                if (responseIsoDto != null) {
                    val tmsResponse = responseIsoDto.mapToCloseResponse(
                        sentRequestAtMillis = response.raw().sentRequestAtMillis,
                        receivedResponseAtMillis = response.raw().receivedResponseAtMillis)
                    Result.Success(tmsResponse)
                } else {
                    Result.Failure(Error.TMSRequestFailed)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_CLOSE--${response.code()}-${response.message()}-$errorBody",
                        actionType = "SERVICE_TMS_SEND_CLOSE_FINISHED"
                    )
                }
                Result.Failure(Error.TMSRequestFailed)
            }
        } catch (exception: Exception) {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_CLOSE--${exception.message}",
                    actionType = "SERVICE_TMS_SEND_CLOSE_FINISHED"
                )
            }
            Result.Failure(Error.TMSRequestFailed)
        }

    }

    /**
     * Asks the server about an update package and builds UpdatePackageDetails only from the
     * response headers; the body is not read on success. Serial, model, file name, password and id
     * come from the request, while msgType is always TMSConstants.MESSAGE_TYPE.
     */
    override suspend fun getUpdatePackageDetails(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails> {
        val stCollection = Thread.currentThread().stackTrace
        return try {
            val headers = mapOf(
                TMSConstants.SERIAL_UPDATE_HEADER to request.serialNumber,
                TMSConstants.USER_AGENT_UPDATE_HEADER to "$appVersion smart-wap",
                "content-type" to "application/x-www-form-urlencoded"
            )
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE_DETAILS--$headers-$request",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_DETAILS_STARTED",
                    severity = "INFO"
                )
            }
            val response = tmsAPI.getUpdatePackageDetails(
                headers = headers,
                modelPos = request.terminalModel,
                fileName = request.fileName,
                msgType = TMSConstants.MESSAGE_TYPE,
                passwordPos = request.passwordPos,
                idPos = request.idPos
            )
            return if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE_DETAILS--${response.code()}-${response.headers()}",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_DETAILS_FINISHED",
                        severity = "INFO"
                    )
                }
                // This headers shadows the request header map above and means the response headers
                // from here on. OkHttp header lookup ignores case, so eTag also matches an ETag
                // header.
                val headers = response.headers()
                val result = UpdatePackageDetails(
                    length = headers["content-length"]?.toInt() ?: 0,
                    type = headers["content-type"] ?: "",
                    date = headers["date"] ?: "",
                    eTag = headers["eTag"] ?: "",
                    keepAlive = headers["keep-alive"] ?: "",
                    lastModified = headers["last-modified"] ?: "",
                    contentRange = headers["content-range"] ?: ""
                )
                Result.Success(result)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE_DETAILS--${response.code()}-${response.message()}-$errorBody",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_DETAILS_FINISHED"
                    )
                }
                Result.Failure(Error.TMSRequestFailed)
            }
        } catch (exception: Exception) {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE_DETAILS--${exception.message}",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_DETAILS_FINISHED"
                )
            }
            Result.Failure(Error.TMSRequestFailed)
        }
    }

    /**
     * Downloads one byte range of the package for request.currentVersion, saves it as
     * UPDATE_PACKAGE_NAME, extracts the first APK from it and returns that APK with the version.
     * The order matters: saveFile must finish writing the zip before unzipAndExtractApk opens it
     * from the same downloadDestinationFolder.
     */
    override suspend fun getUpdatePackage(request: GetUpdatePackage): Result<TMSUpdatePackage> {
        val stCollection = Thread.currentThread().stackTrace
        try {
            val headers = mapOf(
                TMSConstants.SERIAL_UPDATE_HEADER to request.serialNumber,
                TMSConstants.USER_AGENT_UPDATE_HEADER to request.browser,
                TMSConstants.RANGE_UPDATE_HEADER to "${request.bytesRange.first}-${request.bytesRange.last}"
            )
            // For currentVersion 7 the fileName parameter becomes .//7.zip.
            val fileName = ".//${request.currentVersion}.zip"
            val rangeHeader = "Range:bytes=${request.bytesRange.first}-${request.bytesRange.last}"
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE--$headers-$request-$fileName-$rangeHeader",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_STARTED",
                    severity = "INFO"
                )
            }
            val response = tmsAPI.downloadUpdatePackage(
                headers = headers,
                modelPos = request.terminalModel,
                fileName = fileName,
                msgType = TMSConstants.MESSAGE_TYPE,
                passwordPos = request.passwordPos,
                idPos = request.idPos,
                headSMT = rangeHeader
            )
            if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE--${response.code()}-${response.headers()}",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_FINISHED",
                        severity = "INFO"
                    )
                }
                // A success status with no body still ends in failure, with no further log record.
                val responseBody = response.body() ?: return Result.Failure(Error.TMSRequestFailed)
                // saveFile handles its own errors and returns null, so a failed write ends here as
                // TMSRequestFailed instead of reaching the catch below.
                val zipFile = saveFile(
                    cacheFolder = downloadDestinationFolder, responseBody = responseBody,
                    fileName = TMSConstants.UPDATE_PACKAGE_NAME
                ) ?: return Result.Failure(Error.TMSRequestFailed)
                val resultFile = unzipAndExtractApk(downloadDestinationFolder, zipFile)
                // A zip without an .apk entry (null) and a file absent from disk both give the
                // same failure.
                if (resultFile != null && resultFile.exists()) {
                    return Result.Success(TMSUpdatePackage(request.currentVersion, resultFile))
                } else {
                    return Result.Failure(Error.TMSRequestFailed)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE--${response.code()}-${response.message()}-$errorBody",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_FINISHED"
                    )
                }
                return Result.Failure(Error.TMSRequestFailed)
            }
        } catch (exception: Exception) {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE--${exception.message}",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_FINISHED"
                )
            }
            return Result.Failure(Error.TMSRequestFailed)
        }
    }

    /**
     * Downloads a ranged package in the same way as getUpdatePackage, but names the requested file
     * after request.serialNumber instead of the version. It hands saving and JSON extraction to
     * tmsFileUtils and parses the JSON with Gson into TMSPackageInstall. It passes saveInstallZip
     * the same UPDATE_PACKAGE_NAME and folder that getUpdatePackage gives saveFile.
     */
    override suspend fun getUpdatePackageInstall(request: GetUpdatePackage): Result<TMSUpdatePackageInstall> {
        val stCollection = Thread.currentThread().stackTrace
        try {
            val headers = mapOf(
                TMSConstants.SERIAL_UPDATE_HEADER to request.serialNumber,
                TMSConstants.USER_AGENT_UPDATE_HEADER to request.browser,
                TMSConstants.RANGE_UPDATE_HEADER to "${request.bytesRange.first}-${request.bytesRange.last}"
            )
            // For serialNumber ABC123 the fileName parameter is .//ABC123.zip.
            val fileName = ".//${request.serialNumber}.zip"
            val rangeHeader = "Range:bytes=${request.bytesRange.first}-${request.bytesRange.last}"
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE_INSTALL--$headers-$request-$fileName-$rangeHeader",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_INSTALL_STARTED",
                    severity = "INFO"
                )
            }
            val response = tmsAPI.downloadUpdatePackage(
                headers = headers,
                modelPos = request.terminalModel,
                fileName = fileName,
                msgType = TMSConstants.MESSAGE_TYPE,
                passwordPos = request.passwordPos,
                idPos = request.idPos,
                headSMT = rangeHeader
            )
            if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE_INSTALL--${response.code()}-${response.headers()}",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_INSTALL_FINISHED",
                        severity = "INFO"
                    )
                }
                val responseBody = response.body() ?: return Result.Failure(
                    Error.TMSRequestFailed
                )
                val zipFile = tmsFileUtils.saveInstallZip(
                    destinationFolder = downloadDestinationFolder, body = responseBody,
                    fileName = TMSConstants.UPDATE_PACKAGE_NAME
                ) ?: return Result.Failure(
                    Error.TMSRequestFailed
                )
                // A null from readInstallJson becomes a failure. Malformed JSON makes Gson throw
                // instead, and the catch below handles that.
                val json = tmsFileUtils.readInstallJson(zipFile, downloadDestinationFolder)
                return if (json != null) {
                    val result = Gson().fromJson(json, TMSPackageInstall::class.java)
                    Result.Success(TMSUpdatePackageInstall(result))
                } else {
                    Result.Failure(Error.TMSRequestFailed)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "TMS_UPDATE_PACKAGE_INSTALL--${response.code()}-${response.message()}-$errorBody",
                        actionType = "SERVICE_TMS_UPDATE_PACKAGE_INSTALL_FINISHED"
                    )
                }
                return Result.Failure(Error.TMSRequestFailed)
            }
        } catch (exception: Exception) {
            // Apart from saveFile, only this catch prints the stack trace before logging.
            exception.printStackTrace()
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "TMS_UPDATE_PACKAGE_INSTALL--${exception.message}",
                    actionType = "SERVICE_TMS_UPDATE_PACKAGE_INSTALL_FINISHED"
                )
            }
            return Result.Failure(Error.TMSRequestFailed)
        }
    }

    /**
     * Sends the mapped request to openPayAPI rather than tmsAPI, without the TMS headers. Success
     * needs both a success status and a non-null body, whose content is ignored; a null body gives
     * Error.Unknown. Unlike the TMS methods, failures are classified by errorHandler: from the
     * error body text for HTTP errors, and from the exception otherwise.
     */
    override suspend fun sendProofOfLife(request: ProofOfLifeRequest): Result<Boolean> {
        val stCollection = Thread.currentThread().stackTrace
        return try {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "PROOF_OF_LIFE--$request",
                    actionType = "SERVICE_PROOF_OF_LIFE_STARTED",
                    severity = "INFO"
                )
            }
            val response = openPayAPI.sendProofOfLife(request.mapToDto())
            if (response.isSuccessful) {
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "PROOF_OF_LIFE--${response.code()}",
                        actionType = "SERVICE_PROOF_OF_LIFE_FINISHED",
                        severity = "INFO"
                    )
                }
                response.body()?.let {
                    Result.Success(true)
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                asyncExecutor.run {
                    sendLogsToRapid7(
                        stackTraceElementArray = stCollection,
                        message = "PROOF_OF_LIFE--${response.code()}-${response.message()}-$errorBody",
                        actionType = "SERVICE_PROOF_OF_LIFE_FINISHED"
                    )
                }
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            asyncExecutor.run {
                sendLogsToRapid7(
                    stackTraceElementArray = stCollection,
                    message = "PROOF_OF_LIFE--${exception.message}",
                    actionType = "SERVICE_PROOF_OF_LIFE_FINISHED"
                )
            }
            Result.Failure(errorHandler.getError(exception))
        }
    }

    companion object {
        /**
         * Holds the package of this class, or an empty string when the class has no package, and
         * is passed to every log record as packageName.
         */
        private val PACKAGE_NAME: String = TmsDataSourceImpl::class.java.`package`?.name ?: ""
    }
}
