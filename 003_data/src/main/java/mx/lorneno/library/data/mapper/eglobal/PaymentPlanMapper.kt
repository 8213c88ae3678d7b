package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.PaymentPlanLinkRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.PaymentPlanRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentPlanResponseDto
import mx.lorneno.library.data.mapper.transaction.mapToLocalPaymentType
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.PaymentPlanLink

/**
 * Convert [PaymentPlan] to [PaymentPlanRequestDto] Object.
 *
 * @return [PaymentPlanRequestDto] that mapped with [PaymentPlan]
 */
internal fun PaymentPlan.mapToPaymentPlanRequestDto(): PaymentPlanRequestDto {
    // The domain PaymentType is converted to its request enum, so the two enums can change
    // separately.
    return PaymentPlanRequestDto(
        payments = payments,
        paymentsType = paymentsType.mapToPaymentTypeRequestDto()
    )
}

/**
 * Convert [PaymentPlanLink] to [PaymentPlanLinkRequestDto] Object.
 *
 * @return [PaymentPlanLinkRequestDto] that mapped with [PaymentPlanLink]
 */
internal fun PaymentPlanLink.mapToPaymentPlanRequestDto(): PaymentPlanLinkRequestDto {
    // This shares its name with the PaymentPlan mapper; the receiver type selects which one runs.
    return PaymentPlanLinkRequestDto(
        payments = this.payments,
        paymentsType = this.paymentsType.mapToPaymentTypeRequestDto()
    )
}

/**
 * convert [PaymentPlanResponseDto] to [PaymentPlan] Object.
 *
 * @return [PaymentPlan] that mapped with [PaymentPlanResponseDto]
 */
internal fun PaymentPlanResponseDto.mapToLocalPaymentPlan(): PaymentPlan {
    // mapToLocalPaymentType is imported from the transaction mapper package.
    return PaymentPlan(
        payments = payments,
        paymentsType = paymentsType.mapToLocalPaymentType()
    )
}
