/*
 * Uses the same guard and ProcessingCharge update as executeChargeCoroutine, but calls the
 * executeCharge overload that takes only forceCharge, so no timeout or resend flag is passed from
 * here.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.flow.update

internal suspend fun SmartCreateChargeViewModel.executeChargeDefaultCoroutine(forceCharge: Boolean) {
    // lateinit properties throw on access until they have been set
    val isTransactionDataInitialized = try {
        readCard
        smartCard
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
    check(isTransactionDataInitialized) {
        "Transaction data has not been initialized. Please call initializeTransactionData() first."
    }

    // Actualizar a estado de cargando
    uiStateFlow.update { SmartCreateChargeViewModel.ChargeUiState.Processing.ProcessingCharge }
    executeCharge(forceCharge)
}
