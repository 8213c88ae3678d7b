/*
 * Runs card-payment resolution on the view model's dispatcher; withContext returns only after its
 * launched log coroutines also finish.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.withContext

internal suspend fun SmartCreateChargeViewModel.resolveCardPaymentDispatchCoroutine() {
    withContext(dispatcher) {
        resolveCardPaymentCoroutine(this@resolveCardPaymentDispatchCoroutine)
    }
}
