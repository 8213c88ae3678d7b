package mx.lorneno.library.data.mapper.tms

import kotlin.math.max
import mx.lorneno.library.data.tms.IsoMessageDto
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse

fun IsoMessageDto.mapToLogonResponseWith(
    sentRequestAtMillis: Long,
    receivedResponseAtMillis: Long
): TMSLogonResponse {
    // A missing field 64 is parsed as empty text, so every subfield below falls back to its
    // default.
    val variousFields = parseVariousField(fields["64"] ?: "")
    val status = fields["39"] ?: ""
    // Absent subfields become empty strings or 0L. A present but non-numeric 0N or 0M makes toLong
    // throw NumberFormatException.
    return TMSLogonResponse(
        code = status,
        terminalSerial = variousFields["00"] ?: "",
        cryptogram = variousFields["01"] ?: "",
        license = variousFields["02"] ?: "",
        status = variousFields["07"] ?: "",
        downloadUrl = variousFields["08"] ?: "",
        downloadSign = variousFields["09"] ?: "",
        dateTime = variousFields["0N"]?.toLong() ?: 0L,
        fileSize = variousFields["0M"]?.toLong() ?: 0L,
        responseTime = receivedResponseAtMillis - sentRequestAtMillis
    )
}

/**
 * responseTime is clamped at zero, so a receive time earlier than the send time gives 0.
 */
fun IsoMessageDto.mapToCloseResponse(
    sentRequestAtMillis: Long,
    receivedResponseAtMillis: Long
): TMSCloseResponse {
    val variousFields = parseVariousField(fields["64"] ?: "")
    return TMSCloseResponse(
        code = fields["39"] ?: "",
        date = variousFields["0A"] ?: "",
        time = variousFields["0B"] ?: "",
        responseTime = max(0L, receivedResponseAtMillis - sentRequestAtMillis)
    )
}

// Parses "key=value" entries separated by the ASCII file separator (0x1C)
fun parseVariousField(raw: String): Map<String, String> {
    val parts = raw.split("\u001c")
    // An entry without '=' maps to an empty value. When a key repeats, toMap keeps the last one.
    return parts.mapNotNull { entry ->
        val splited = entry.split("=")
        if (splited.isNotEmpty()) {
            // Only the first '=' splits key from value. For example, "0A=a=b" gives "0A" to "a=b".
            splited[0] to splited.drop(1).joinToString("=")
        } else null
    }.toMap()
}
