package mx.lorneno.library.domain.model.eglobal

import java.math.BigDecimal

import mx.lorneno.library.domain.model.common.ChargeRequest

/**
 * Passes amount and description on to ChargeRequest. Description falls back to a fixed label.
 */
data class EglobalChargeRequest(
  override val amount: BigDecimal,
  override val description: String = "Transacción tarjeta presente",
  val orderId: String,
  val plan: Int,
): ChargeRequest(amount, description)
