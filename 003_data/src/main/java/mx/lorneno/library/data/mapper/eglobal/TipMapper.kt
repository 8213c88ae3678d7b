package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto
import mx.lorneno.library.domain.model.transaction.Tip

/**
 * Convert [TipResponseDto] to [Tip] Object.
 *
 * @return [Tip] that mapped with [TipResponseDto]
 */
internal fun TipResponseDto.mapToLocalFee(): Tip {
    // tipType from the response is not carried into Tip.
    return Tip(
        amount = this.amount,
        percentage = this.percentage
    )
}

/**
 * Convert [Tip] to [TipResponseDto] Object.
 *
 * @return [TipResponseDto] that mapped with [Tip]
 */
internal fun Tip.mapToDto(): TipResponseDto {
    // tipType is always "PRE", whatever the response held before mapToLocalFee.
    return TipResponseDto(
        amount = this.amount,
        percentage = this.percentage,
        tipType = "PRE"
    )
}
