package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.TerminalCapacityRequestDto
import mx.lorneno.library.domain.model.eglobal.TerminalCapacity

/**
 * Convert [TerminalCapacity] to [TerminalCapacityRequestDto] Object.
 *
 * @return [TerminalCapacityRequestDto] that mapped from [TerminalCapacity]
 */
internal fun TerminalCapacity.mapToTerminalCapacityRequestDto(): TerminalCapacityRequestDto {
    // transactionId and tc are copied unchanged into the request.
    return TerminalCapacityRequestDto(
        transactionId = this.transactionId,
        tc = this.tc
    )
}
