/*
 * Builds the eglobal refund charge request from a RefundRequest plus integrator tags. The amount,
 * description, order id and four tokens pass through unchanged, and originChannel comes from the
 * tags.
 */
package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.RefundChargeRequestDto
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.RefundRequest

/**
 * Convert [RefundRequest] to [RefundChargeRequestDto] Object.
 *
 * @param tags --> [IntegratorTags]
 *
 * @return [RefundChargeRequestDto] that mapped with [RefundRequest]
 */
internal fun RefundRequest.mapToRefundChargeRequestDto(tags: IntegratorTags): RefundChargeRequestDto {
    // A null encryptedCard stays null, and its mapper runs only when a card is present.
    return RefundChargeRequestDto(
        amount = this.amount,
        description = this.description,
        orderId = this.orderId,
        encryptedCard = this.encryptedCard?.mapToEncryptedCardRequestDto(),
        tokenEy = this.tokenEy,
        tokenEz = this.tokenEz,
        tokenEs = this.tokenEs,
        tokenCz = this.tokenCz,
        originChannel = tags.origin
    )
}
