/*
 * Reports an already completed charge as successful. It moves the screen state to Processing and
 * posts a success status that wraps the given charge for the integrator.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.flow.update
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.ui.smart.charge.SmartCreateChargeViewModel.IntegratorUpdateState

internal class CompleteChargeSuccessAction(
    private val viewModel: SmartCreateChargeViewModel,
    private val charge: OpenPayCharge
) {

    suspend operator fun invoke() = viewModel.run {

        smartStateFlow.update { s -> s.copy(startedFlow = FlowType.Processing) }

        // The state-flow update finishes before this status is posted.
        _integratorUpdateState.postValue(
            IntegratorUpdateState.CompleteChargeStatus(
                OpenPayResult.Success(OpenPayChargeState.Success(charge))
            ),
        )
    }
}
