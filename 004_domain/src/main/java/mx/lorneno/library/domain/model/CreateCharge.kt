package mx.lorneno.library.domain.model

import java.math.BigDecimal

import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.eglobal.PaymentPlan

/**
 * useCardPoints is the only mutable field and defaults to false; paymentPlan may be null.
 */
data class CreateCharge(
        val amount: BigDecimal,
        val currency: String,
        val description: String,
        val encryptedCard: EncryptedCard,
        val method: String,
        val orderId: String,
        var useCardPoints: Boolean = false,
        val paymentPlan: PaymentPlan?
)
