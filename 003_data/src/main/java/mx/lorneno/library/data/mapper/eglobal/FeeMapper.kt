package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.FeeResponseDto
import mx.lorneno.library.domain.model.eglobal.Fee

/**
 * Maps a data transfer object [FeeResponseDto] to a domain [Fee].
 *
 * This extension function converts the DTO received from the remote API into the domain layer representation
 * for fee information. It transfers all fields including amount, currency, tax, base commission, and surcharge
 * from one layer to another without any additional processing or defaults.
 *
 * @return [Fee] with all fields populated directly from the DTO.
 */
fun FeeResponseDto.mapToLocalFee() = Fee(
    amount = this.amount,
    currency = this.currency,
    tax = this.tax,
    baseComission = this.baseComission,
    surcharge = this.surcharge
)
