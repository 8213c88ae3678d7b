/*
 * Builds the terminal-management logon and close messages as hex text, wraps each into a
 * query-style request string and hands it to the matching use case. The other calls forward their
 * requests unchanged to a use case or to the smart SDK wrapper. For logon and close, data flows
 * from LogonIsoData through a fields builder, which hex-encodes code=value pairs. It then passes
 * through a message builder that adds the header, a six-character request stamp, the decimal
 * fields size and a hex total length. No state is kept between calls, so each call builds its
 * message from scratch.
 */
package mx.lorneno.library.data.tms

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.data.util.hexToAscii
import mx.lorneno.library.data.util.shuffleString
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.tms.request.InstallTMSAppRequest
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.LogonIsoData
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSController
import mx.lorneno.library.domain.tms.TMSLogonRequest
import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.usecase.tms.GetUpdatePackageDetailsUseCase
import mx.lorneno.library.domain.usecase.tms.GetUpdatePackageInstallUseCase
import mx.lorneno.library.domain.usecase.tms.GetUpdatePackageUseCase
import mx.lorneno.library.domain.usecase.tms.SendCloseUseCase
import mx.lorneno.library.domain.usecase.tms.SendLogOnUseCase
import mx.lorneno.library.domain.util.Result

class TMSControllerImpl(
    private val sendLogOnUseCase: SendLogOnUseCase,
    private val sendCloseUseCase: SendCloseUseCase,
    private val getUpdatePackageUseCase: GetUpdatePackageUseCase,
    private val getUpdatePackageInstallUseCase: GetUpdatePackageInstallUseCase,
    private val getUpdatePackageDetailsUseCase: GetUpdatePackageDetailsUseCase
) : TMSController {

    /**
     * Header parts are written as hex-digit text and concatenated in the order the message
     * builders use; logon and close share the bitmap, TPDU and version but differ in message type
     * and third-field value.
     */
    companion object {
        const val LOGON_BITMAP = "2020000000000001"
        const val LOGON_TPDU = "8000000000"
        const val LOGON_MESSAGE_TYPE = "0800"
        const val LOGON_MESSAGE_VERSION = "0101"
        const val THIRD_FIELD_VALUE = "500000"

        const val HEX_FIELD_SEPARATOR = "1C"

        const val LOGON_CLOSE_BITMAP = "2020000000000001"
        const val LOGON_CLOSE_TPDU = "8000000000"
        const val LOGON_CLOSE_MESSAGE_TYPE = "0100"
        const val LOGON_CLOSE_MESSAGE_VERSION = "0101"
        const val CLOSE_THIRD_FIELD_VALUE = "580001"
    }

    /**
     * Joins each code=value pair with the separator decoded from HEX_FIELD_SEPARATOR, leaving none
     * after the last pair, then encodes the text to bytes and writes each byte as two lowercase
     * hex digits; for example the single pair "00" to "ABC" becomes 00=ABC and then 30303d414243.
     * List order is the order of fields in the message, and data.last() relies on the list never
     * being empty.
     */
    private fun buildLogonFieldsISO(logonData: LogonIsoData): String {
        val hexFieldSeparator = HEX_FIELD_SEPARATOR.hexToAscii()

        val data = listOf(
            "00" to logonData.terminalSerial,
            "02" to logonData.affiliation,
            "03" to logonData.merchantNumber,
            "04" to logonData.operatorNumber,
            "05" to logonData.terminalModel,
            "0F" to logonData.terminalId,
            "0G" to logonData.ossLib,
            "0H" to logonData.browser,
            "0I" to logonData.app,
            "0J" to logonData.plugs,
            "0K" to logonData.updates,
            "0L" to logonData.plugService,
            "0V" to logonData.dll,
            "0P" to logonData.batteryLevel,
            "0Q" to logonData.printer,
            "0R" to logonData.signal,
            "0S" to logonData.sim,
            "0T" to logonData.carrier,
            "0U" to logonData.activeMode,
            "PCF_SUPP" to logonData.pcfSupp,
            "SA" to logonData.sa
        )

        return data
            .dropLast(1)
            .fold("") { fieldsIsoString, (code, field) ->
                "$fieldsIsoString$code=$field$hexFieldSeparator"
            }
            .plus(data.last().let { (code, field) -> "$code=$field" })
            .toByteArray()
            .fold("") { bytes, byte -> "$bytes%02x".format(byte) }
    }

    /**
     * Same encoding as buildLogonFieldsISO but with the close field set, which adds the download
     * flag, request date, software versions and browser modules and drops most identity fields.
     */
    private fun buildCloseFieldsISO(logonData: LogonIsoData): String {
        val hexFieldSeparator = HEX_FIELD_SEPARATOR.hexToAscii()

        val data = listOf(
            "00" to logonData.terminalSerial,
            "06" to logonData.downloadInstallFlag,
            "0H" to logonData.browser,
            "0P" to logonData.batteryLevel,
            "0Q" to logonData.printer,
            "0R" to logonData.signal,
            "0S" to logonData.sim,
            "0T" to logonData.carrier,
            "0U" to logonData.activeMode,
            "1U" to logonData.requestDate,
            "11" to logonData.softwareVersions,
            "1H" to logonData.browserModules
        )

        return data
            .dropLast(1)
            .fold("") { fieldsIsoString, (code, field) ->
                "$fieldsIsoString$code=$field$hexFieldSeparator"
            }
            .plus(data.last().let { (code, field) -> "$code=$field" })
            .toByteArray()
            .fold("") { bytes, byte -> "$bytes%02x".format(byte) }
    }
    /**
     * Lays out TPDU, type, version, bitmap, third field, request stamp, fields size and fields,
     * then prefixes the result with its total length, so the length does not count itself.
     */
    private fun buildLogonISOString(logonIsoFields: String): String {
        val messageSize = calculateMessageSize(logonIsoFields)
        // The stamp is the first six characters of shuffleString applied to the epoch
        // milliseconds, which have thirteen digits today, so substring(0, 6) has enough input as
        // long as shuffleString keeps the length.
        val sixDigitsRequestDate = System.currentTimeMillis().toString().shuffleString().substring(0,6)

        return buildString {
            var isoString = LOGON_TPDU
            isoString += LOGON_MESSAGE_TYPE
            isoString += LOGON_MESSAGE_VERSION
            isoString += LOGON_BITMAP
            isoString += THIRD_FIELD_VALUE
            isoString += sixDigitsRequestDate
            isoString += messageSize
            isoString += logonIsoFields

            append(calculateIsoStringLongitude(isoString))
            append(isoString)
        }
    }

    /**
     * Same layout as buildLogonISOString, with the close constants in place of the logon ones.
     */
    private fun buildCloseISOString(logonIsoFields: String): String {
        val messageSize = calculateMessageSize(logonIsoFields)
        val sixDigitsRequestDate = System.currentTimeMillis().toString().shuffleString().substring(0,6)

        return buildString {
            var isoString = LOGON_CLOSE_TPDU
            isoString += LOGON_CLOSE_MESSAGE_TYPE
            isoString += LOGON_CLOSE_MESSAGE_VERSION
            isoString += LOGON_CLOSE_BITMAP
            isoString += CLOSE_THIRD_FIELD_VALUE
            isoString += sixDigitsRequestDate
            isoString += messageSize
            isoString += logonIsoFields

            append(calculateIsoStringLongitude(isoString))
            append(isoString)
        }
    }

    /**
     * Counts two characters as one byte and writes the count in uppercase hex padded to four
     * digits: a 200-character string gives 100 bytes, so 0064.
     */
    private fun calculateIsoStringLongitude(isoString: String) =
        (isoString.length / 2)
            .toString(16)
            .uppercase()
            .padStart(4, '0')

    /**
     * Unlike the total length, this size stays decimal: 300 hex characters give 150 bytes and so
     * 0150.
     */
    private fun calculateMessageSize(logonIsoFields: String) =
        (logonIsoFields.length / 2)
            .toString()
            .padStart(4, '0')

    /**
     * Any failure from injectQ7 becomes Error.Unknown, so the wrapper's own error does not reach
     * the caller.
     */
    override suspend fun installApp(request: InstallTMSAppRequest): Result<Boolean> {
        val installAppResult = SmartControllerImpl.smartSdkWrapper
            .injectQ7(request = request)

        return when (installAppResult) {
            is Result.Success -> Result.Success(true)
            is Result.Failure -> Result.Failure(Error.Unknown)
        }
    }

    override suspend fun sendLogOn(request: TMSLogonRequest): Result<TMSLogonResponse> {
        val logonFieldsIso = buildLogonFieldsISO(logonData = request.logonIsoData)
        val logonISOString = buildLogonISOString(logonIsoFields = logonFieldsIso)

        // trimIndent strips the leading newline and indentation, leaving a single line of IN_PARAM
        // key=value pairs; the values are inserted as they are, and msgType is 1 for both logon
        // and close.
        val isoRequest = """
            IN_PARAM.modelPos=${request.logonIsoData.terminalModel}&IN_PARAM.isoString=$logonISOString&IN_PARAM.msgType=1&IN_PARAM.passwordPos=${request.passwordPos}&IN_PARAM.idPos=${request.idPos}
        """.trimIndent()

        return sendLogOnUseCase.invoke(
            logonISORequest = isoRequest,
            idPos = request.idPos
        )
    }

    override suspend fun getUpdatePackageDetails(
        request: TMSUpdatePackageDetailsRequest
    ): Result<UpdatePackageDetails> = getUpdatePackageDetailsUseCase.invoke(request = request)

    /**
     * Mirrors sendLogOn and reuses TMSLogonRequest for its data, but builds the close field set
     * and close header.
     */
    override suspend fun sendClose(request: TMSLogonRequest): Result<TMSCloseResponse> {
        val logonFieldsIso = buildCloseFieldsISO(logonData = request.logonIsoData)
        val logonISOString = buildCloseISOString(logonIsoFields = logonFieldsIso)

        val isoRequest = """
            IN_PARAM.modelPos=${request.logonIsoData.terminalModel}&IN_PARAM.isoString=$logonISOString&IN_PARAM.msgType=1&IN_PARAM.passwordPos=${request.passwordPos}&IN_PARAM.idPos=${request.idPos}
        """.trimIndent()

        return sendCloseUseCase.invoke(
            logonISORequest = isoRequest,
            idPos = request.idPos
        )
    }

    override suspend fun getUpdatePackage(
        request: GetUpdatePackage
    ): Result<TMSUpdatePackage> = getUpdatePackageUseCase.invoke(request = request)

    override suspend fun getUpdatePackageInstall(
        request: GetUpdatePackage
    ): Result<TMSUpdatePackageInstall> = getUpdatePackageInstallUseCase.invoke(request = request)
}
