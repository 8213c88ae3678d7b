package mx.lorneno.library.domain.model.geopagos

import java.math.BigDecimal
import mx.lorneno.library.domain.model.common.ChargeRequest

/**
 * Geopagos specific request for charges
 * @property taxes tax amount
 * @property terminalSerial Serial of the terminal
 * @property paymentConfirmation Payment confirmation
 * @property authToken Authorization token
 */
data class GeopagosChargeRequest(
    override val amount: BigDecimal,
    override val description: String = "",
    val taxes: BigDecimal,
    var terminalSerial: String? = null,
    var paymentConfirmation: PaymentConfirmation? = null,
    var authToken: String? = null
) : ChargeRequest(amount, description)
