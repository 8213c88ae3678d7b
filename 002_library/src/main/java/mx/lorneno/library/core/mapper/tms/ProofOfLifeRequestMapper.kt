/*
 * Copies a proof-of-life report from the library model into the domain request, keeping serial,
 * code, message and response time unchanged.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenpayProofOfLifeRequest
import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest

internal fun OpenpayProofOfLifeRequest.mapToDomainModel(): ProofOfLifeRequest {
    return ProofOfLifeRequest(
        serial = this.serial,
        code = this.code,
        message = this.message,
        responseTime = this.responseTime,
    )
}
