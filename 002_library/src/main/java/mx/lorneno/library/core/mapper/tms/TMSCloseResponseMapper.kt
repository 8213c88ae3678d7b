/*
 * Converts a domain TMS close response into the library model, passing code, date, time and
 * response time through without reformatting.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenpayTMSCloseResponse
import mx.lorneno.library.domain.tms.TMSCloseResponse

internal fun TMSCloseResponse.mapToLibraryModel(): OpenpayTMSCloseResponse {
    return OpenpayTMSCloseResponse(
        code = this.code,
        date = this.date,
        time = this.time,
        responseTime = this.responseTime,
    )
}
