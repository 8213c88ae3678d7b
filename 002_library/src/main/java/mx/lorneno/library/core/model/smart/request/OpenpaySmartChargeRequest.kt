/*
 * Bundles a read-card request and a smart card for a charge, with optional hotel tokens that
 * default to null.
 */
package mx.lorneno.library.core.model.smart.request

import mx.lorneno.library.core.model.reservation.OpenpayHotelTokensRequest
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard

data class OpenpaySmartChargeRequest(
    val readCardRequest: OpenpayReadCardRequest,
    val smartCard: OpenpaySmartCard,
    val hotelTokensRequest: OpenpayHotelTokensRequest? = null
)
