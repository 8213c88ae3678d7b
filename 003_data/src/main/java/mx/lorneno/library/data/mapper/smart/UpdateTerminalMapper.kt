/*
 * Converts the update-terminal request into its DTO, which carries only the serial number. Also
 * converts the update-terminal response DTO back into the domain response.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.datasource.remote.model.request.smart.UpdateTerminalRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.smart.UpdateTerminalResponseDto
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse

/**
 * traceId, timestamp, status and data are copied with no defaults or conversion.
 */
internal fun UpdateTerminalResponseDto.mapToLocalUpdateTerminal(): UpdateTerminalResponse =
    UpdateTerminalResponse(
        traceId = traceId,
        timestamp = timestamp,
        status = status,
        data = data,
    )

internal fun UpdateTerminalRequest.mapToUpdateTerminalDto(): UpdateTerminalRequestDto =
    UpdateTerminalRequestDto(
        serialNumber = serialNumber,
    )
