package mx.lorneno.library.domain.model

import java.math.BigDecimal

import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.reservation.HotelTokensRequest
import mx.lorneno.library.domain.model.transaction.Tip

/**
 * useCardPoints is the only mutable field and defaults to false; paymentPlan, iva, tip and hotel
 * tokens may be null.
 */
data class CreateCharge(
        val amount: BigDecimal,
        val currency: String,
        val description: String,
        val encryptedCard: EncryptedCard,
        val method: String,
        val orderId: String,
        var useCardPoints: Boolean = false,
        val paymentPlan: PaymentPlan?,
        val iva: Double? = null,
        val tip: Tip? = null,
        val hotelTokensRequest: HotelTokensRequest? = null
)
