/*
 * Copies a TMS certificate from the eglobal domain model into the library response, keeping trace
 * id, timestamp, status and url unchanged.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.response.OpenPaySmartTMSCertificate
import mx.lorneno.library.domain.model.eglobal.TMSCertificate

fun TMSCertificate.mapToLibraryModel(): OpenPaySmartTMSCertificate {
    return OpenPaySmartTMSCertificate(
        traceId = this.traceId,
        timestamp = this.timestamp,
        status = this.status,
        url = this.data,
    )
}
