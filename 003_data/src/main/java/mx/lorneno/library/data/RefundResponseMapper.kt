/*
 * Reuses the imported ChargeResponseMapper extensions, so card data, establishment and merchant
 * map the same way for refunds as for charges.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.ChargeResponseMapper.toDomain
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.RequestRefundResponseDto
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation

/**
 * Takes the confirmation of the Geopagos refund answer; type is the type of the refund data object.
 */
internal object RefundResponseMapper {

    fun toDomain(response: RequestRefundResponseDto): RefundConfirmation {
        // Only the confirmation and the refund's type are read. Any other part of the answer is
        // dropped.
        val confirmation = response.refund.attributes.transactionData.confirmation
        return RefundConfirmation(
            additionalCardData = confirmation.additionalCardData.toDomain(),
            establishment = confirmation.establishment.toDomain(),
            merchant = confirmation.merchant.toDomain(),
            refNumber = confirmation.refNumber,
            terminalId = confirmation.terminalId,
            ticketNumber = confirmation.ticketNumber,
            type = response.refund.type
        )
    }
}
