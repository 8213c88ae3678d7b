/*
 * Starts a charge without points for the selected plan: it requires readCard and smartCard to be
 * set, shows ProcessingCharge, then calls executeCharge with the given plan.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.flow.update

internal suspend fun SmartCreateChargeViewModel.executeChargeCoroutine(plan: Int) {
    // lateinit properties throw on access until they have been set
    val isTransactionDataInitialized = try {
        readCard
        smartCard
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
    // check throws IllegalStateException here, so the UI state never changes and no charge starts
    // while either property is unset.
    check(isTransactionDataInitialized) {
        "Transaction data has not been initialized. Please call initializeTransactionData() first."
    }

    // Actualizar a estado de cargando
    uiStateFlow.update { SmartCreateChargeViewModel.ChargeUiState.Processing.ProcessingCharge }
    executeCharge(
        withPoints = false,
        plan
    )
}
