package mx.lorneno.library.domain.model.eglobal

import java.math.BigDecimal

import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.transaction.Tip
import mx.lorneno.library.domain.util.Constant

/**
 * Passes amount and description on to ChargeRequest. Description falls back to a fixed label;
 * iva and tip may be null.
 */
data class EglobalChargeRequest(
  override val amount: BigDecimal,
  override val description: String = Constant.EGLOBAL_DESCRIPTION_DEFAULT,
  val orderId: String,
  val plan: Int,
  val iva: Double? = null,
  val tip: Tip? = null,
): ChargeRequest(amount, description)
