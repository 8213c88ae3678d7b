package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.PaymentTypeRequestDto
import mx.lorneno.library.domain.model.eglobal.PaymentType

/**
 * Convert local [PaymentType] into its request Dto
 *
 * @return [PaymentTypeRequestDto] equal to data transfer object
 */
internal fun PaymentType.mapToPaymentTypeRequestDto(): PaymentTypeRequestDto {
    // There is no else branch, so a new PaymentType constant will not compile until it is mapped
    // here.
    return when (this) {
        PaymentType.WITHOUT_INTEREST -> PaymentTypeRequestDto.WITHOUT_INTEREST
        PaymentType.WITH_INTEREST -> PaymentTypeRequestDto.WITH_INTEREST
    }
}
