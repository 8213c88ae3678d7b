/*
 * Turns TMS ISO message DTOs into domain logon and close responses. Both mappers read the status
 * from the fields map and pass the raw text under FIELD_SIXTY_FOUR_CODE to parseVariousField. They
 * then look up values in the resulting map, using empty strings or zero when a key is absent.
 */
package mx.lorneno.library.data.mapper.tms

import kotlin.math.max
import mx.lorneno.library.data.tms.IsoMessageDto
import mx.lorneno.library.data.tms.TMSConstants
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse

/**
 * dateTime and fileSize use toLong, so a present but non-numeric or empty value throws
 * NumberFormatException. responseTime is the plain difference: sent 1000 and received 1250 give
 * 250.
 */
fun IsoMessageDto.mapToLogonResponseWith(
    sentRequestAtMillis: Long,
    receivedResponseAtMillis: Long
): TMSLogonResponse {
    val variousFields = parseVariousField(fields[TMSConstants.FIELD_SIXTY_FOUR_CODE] ?: "")
    val status = fields[TMSConstants.ISO_MESSAGE_STATUS_CODE] ?: ""
    return TMSLogonResponse(
        code = status,
        terminalSerial = variousFields[TMSConstants.FIELD_SERIAL_CODE] ?: "",
        cryptogram = variousFields[TMSConstants.FIELD_CRYPTOGRAM_CODE] ?: "",
        license = variousFields[TMSConstants.FIELD_LICENCE_CODE] ?: "",
        status = variousFields[TMSConstants.FIELD_STATUS_CODE] ?: "",
        downloadUrl = variousFields[TMSConstants.FIELD_DOWNLOAD_URL_CODE] ?: "",
        downloadSign = variousFields[TMSConstants.FIELD_DOWNLOAD_SIGN_CODE] ?: "",
        dateTime = variousFields[TMSConstants.FIELD_DATETIME_CODE]?.toLong() ?: 0L,
        fileSize = variousFields[TMSConstants.FIELD_FILE_LENGTH_CODE]?.toLong() ?: 0L,
        responseTime = receivedResponseAtMillis - sentRequestAtMillis
    )
}

/**
 * Unlike the logon mapper, responseTime is floored at zero: sent 1000 and received 900 give 0.
 */
fun IsoMessageDto.mapToCloseResponse(
    sentRequestAtMillis: Long,
    receivedResponseAtMillis: Long
): TMSCloseResponse {
    val variousFields = parseVariousField(fields[TMSConstants.FIELD_SIXTY_FOUR_CODE] ?: "")
    return TMSCloseResponse(
        code = fields[TMSConstants.ISO_MESSAGE_STATUS_CODE] ?: "",
        date = variousFields[TMSConstants.FIELD_DATE_CODE] ?: "",
        time = variousFields[TMSConstants.FIELD_TIME_CODE] ?: "",
        responseTime = max(0L, receivedResponseAtMillis - sentRequestAtMillis)
    )
}

// Parses "key=value" entries separated by the ASCII file separator (0x1C)
fun parseVariousField(raw: String): Map<String, String> {
    val parts = raw.split(TMSConstants.FIELD_SEPARATOR_CHARACTER)
    // toMap keeps the last value for a repeated key. Empty input yields a single entry whose key
    // and value are both empty.
    return parts.mapNotNull { entry ->
        val splited = entry.split(TMSConstants.FIELD_VALUE_SEPARATOR_CHARACTER)
        if (splited.isNotEmpty()) {
            // Only the first value separator splits the key from the value, and the rest are
            // rejoined. So "url=a=b" yields key "url" with value "a=b", and an entry with no
            // separator gets an empty value.
            splited[0] to splited.drop(1).joinToString(TMSConstants.FIELD_VALUE_SEPARATOR_CHARACTER)
        } else null
    }.toMap()
}
