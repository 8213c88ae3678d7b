/*
 * Copies a domain proof-of-life request's code, message, responseTime and serial into the remote
 * DTO unchanged.
 */
package mx.lorneno.library.data.mapper.tms

import mx.lorneno.library.data.datasource.remote.model.request.tms.ProofOfLifeDto
import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest

fun ProofOfLifeRequest.mapToDto() = ProofOfLifeDto(
    code = this.code,
    message = this.message,
    responseTime = this.responseTime,
    serial = this.serial
)
