/*
 * Amount, description and order id of one tap-on-phone charge.
 */
package mx.lorneno.library.domain.model.taponphone

import java.math.BigDecimal

data class TapOnPhoneChargeRequest(
    val amount: BigDecimal,
    val description: String,
    val orderId: String
)
