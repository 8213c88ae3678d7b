package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.ReverseRequestDto
import mx.lorneno.library.domain.model.eglobal.ReverseRequest

/**
 * Convert local [ReverseRequest] into its request Dto
 *
 * @return [ReverseRequestDto] equals to data transfer object
 */
internal fun ReverseRequest.mapToReverseRequestDto(): ReverseRequestDto {
    // All four fields are copied as they are, with no defaults applied.
    return ReverseRequestDto(
        orderId = this.orderId,
        capture = this.capture,
        reasonReverse = this.reasonReverse,
        internalFolio = this.internalFolio
    )
}
