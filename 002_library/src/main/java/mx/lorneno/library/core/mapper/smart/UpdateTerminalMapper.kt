/*
 * Maps the update-terminal exchange in both directions. The library request becomes a domain
 * request carrying only the serial number, and the domain response comes back as the library
 * response.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.request.OpenPayUpdateTerminalRequest
import mx.lorneno.library.core.model.smart.response.OpenPayUpdateTerminalResponse
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse

/**
 * Fields copy one to one, so data keeps whatever shape the domain response gives it.
 */
internal fun UpdateTerminalResponse.mapToLibraryModel(): OpenPayUpdateTerminalResponse {
    return OpenPayUpdateTerminalResponse(
        traceId = this.traceId,
        timestamp = this.timestamp,
        status = this.status,
        data = this.data,
    )
}

internal fun OpenPayUpdateTerminalRequest.mapToDomainModel(): UpdateTerminalRequest {
    return UpdateTerminalRequest(
        serialNumber = this.serialNumber,
    )
}
