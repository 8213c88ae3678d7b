/*
 * Carries the inputs for a card read: only the amount and order id are required, and every other
 * field has a default.
 */
package mx.lorneno.library.core.model.smart.request

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import mx.lorneno.library.core.model.OpenPayTip

/**
 * Parcelize generates the Parcelable implementation, so the request can be passed inside an Intent
 * or Bundle.
 */
@Parcelize
data class OpenpayReadCardRequest(
    val amount: BigDecimal,
    val description: String = "",
    val timeOut: Int = 60,
    val orderId: String,
    val iva: Double? = null,
    val tip: OpenPayTip?= null,
    val maskCard: OpenpayCardMasking = OpenpayCardMasking.NO_MASKING,
    val maskCardSymbol: String = "*",
    val forcedOnline: Boolean = false,
    val plan: Int = 0
) : Parcelable
