/*
 * When invoked, publishes one charge result to the SDK's shared result flow, suspending until emit
 * completes.
 */
package mx.lorneno.library.ui.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult

internal class PublishChargeResultLambda(
  private val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
) {
  suspend operator fun invoke() {
    OpenPaySdk.mutableChargeResultState.emit(
      value = result
    )
  }
}
