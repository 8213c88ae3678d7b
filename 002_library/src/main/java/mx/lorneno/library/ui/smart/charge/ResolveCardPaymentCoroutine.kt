/*
 * Decides which payment flow a read card should follow and records it in smartStateFlow. A tip
 * forces a normal charge, and a card eligible for BBVA points switches to the points flow.
 * Otherwise checkIfCanPayMSI takes over, including when the points check fails. Log events are
 * launched as child coroutines, so they run alongside the decision rather than before it.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest

internal suspend fun CoroutineScope.resolveCardPaymentCoroutine(viewModel: SmartCreateChargeViewModel) {
    launch {
        viewModel.validatePaymentFlowLogCoroutine()
    }
    // Primero verificar si hay propinas
    if (viewModel.readCard.tip != null) {
        viewModel.smartStateFlow.update { state ->
            state.copy(startedFlow = FlowType.NormalCharge)
        }
        return
    }

    // Validar si puede pagar con puntos BBVA
    launch {
        viewModel.validateBbvaPointsLogCoroutine()
    }
    when (val resultBbvaPoints = OpenPaySdk.smartController.validateIfCanPayWithBbvaPoints(
        chargeRequest = OpenpaySmartChargeRequest(
            readCardRequest = viewModel.readCard,
            smartCard = viewModel.smartCard
        )
    )
    ) {
        is OpenPayResult.Success -> {
            // Si el resultado es exitoso, verificar si puede pagar con BBVA Points
            if (resultBbvaPoints.data) {
                // When points are allowed no MSI check runs, and the flow waits for the points
                // confirmation that is logged next.
                viewModel.smartStateFlow.update { state ->
                    state.copy(startedFlow = FlowType.BBVAPoints)
                }
                launch {
                    viewModel.waitingConfirmPointsLogCoroutine()
                }

            } else {
                //Si no puede pagar con puntos, continuar con MSI
                viewModel.checkIfCanPayMSI()
            }
        }

        is OpenPayResult.Failure -> {
            // En caso de error, continuar con MSI
            viewModel.checkIfCanPayMSI()
        }
    }
}
