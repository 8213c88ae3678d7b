/*
 * Converts a domain TMS logon response into the library's OpenpayTMSLogonResponse by copying each
 * field one-to-one under the library's own property names, with no conversion.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenpayTMSLogonResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse

fun TMSLogonResponse.mapToLibraryModel() = OpenpayTMSLogonResponse(
    responseCode = code,
    serialNumber = terminalSerial,
    cryptogram = cryptogram,
    license = license,
    status = status,
    url = downloadUrl,
    urlSign = downloadSign,
    disconnectDate = dateTime,
    size = fileSize,
    time = responseTime
)
