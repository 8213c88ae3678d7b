/*
 * Converts a domain TMS logon response into the library's OpenpayTMSLogonResponse by copying each
 * field one-to-one under the same name, with no conversion.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenpayTMSLogonResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse

fun TMSLogonResponse.mapToLibraryModel() = OpenpayTMSLogonResponse(
    code = code,
    terminalSerial = terminalSerial,
    cryptogram = cryptogram,
    license = license,
    status = status,
    downloadUrl = downloadUrl,
    downloadSign = downloadSign,
    dateTime = dateTime,
    fileSize = fileSize,
    responseTime = responseTime
)
