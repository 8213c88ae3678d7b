/*
 * Converts the domain request to disassociate a terminal into the remote DTO, copying serial and
 * merchantId unchanged so the DTO's annotations decide their JSON keys.
 */
package mx.lorneno.library.data.mapper.tms

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.DisassociateTerminalRequestDto
import mx.lorneno.library.domain.model.tms.request.DisassociateTerminalRequest

fun DisassociateTerminalRequest.mapToDto(): DisassociateTerminalRequestDto {
    return DisassociateTerminalRequestDto(
        serial = this.serial,
        merchantId = this.merchantId,
    )
}
