package mx.lorneno.library.domain.model.smart.request

import java.math.BigDecimal
import mx.lorneno.library.domain.model.reservation.HotelTokensRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard
import mx.lorneno.library.domain.model.transaction.Tip

/**
 * The tip is charged on top of the amount.
 */
data class SmartChargeRequest(
    val amount: BigDecimal,
    val description: String,
    val tip: Tip?,
    val orderId: String,
    val smartCard: SmartCard,
    val plan: Int,
    val hotelTokens: HotelTokensRequest?
)
