/*
 * Runs the points step of a smart charge for a chosen plan and reports the outcome to the
 * integrator. It first marks the state as Processing. On the view model's dispatcher, it then
 * starts a log, builds the charge request with the plan patched into the read card, and
 * calls the smart controller. A failure is posted as a failed status. A success may first show a
 * remove-card state for three seconds before the success status is posted.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log
import mx.lorneno.library.ui.smart.charge.SmartCreateChargeViewModel.IntegratorUpdateState

/**
 * plan and withPoints are fixed for each instance and go straight into the request and the
 * controller call.
 */
internal class ProcessChargeStepsAction(
    private val viewModel: SmartCreateChargeViewModel,
    private val plan: Int,
    private val withPoints: Boolean,
) {

    suspend operator fun invoke() {

        // This is set before the dispatcher switch, so the state shows Processing while the
        // controller call is pending.
        viewModel.smartStateFlow.update { s -> s.copy(startedFlow = FlowType.Processing) }

        viewModel.dispatcher.run {

            // The charge call does not wait for the launched log, but withContext does not return
            // until that log coroutine has also finished.
            withContext(this) {

                // Send log without waiting for it
                launch {
                    OpenPaySdk.rapid7.sendLog(
                        OpenpayRapid7Log.buildForSmart(
                            location = "SmartCreateChargeViewModel",
                            method = "executeCharge",
                            message = "executing charge with with points $withPoints | plan $plan",
                            actionType = "executing_charge",
                        ),
                    )
                }

                // The built request is copied, not changed. Only readCardRequest is replaced, with a copy
                // whose plan is this action's plan. The view model's callback is mapped to
                // the library model before it is passed in.
                val result = OpenPaySdk.smartController.executeChargePointsStep(
                    request = viewModel.buildChargeRequest()
                        .copy(readCardRequest = viewModel.readCard.copy(plan = plan)),
                    smartCallback = viewModel.getSmartChargeCallback().mapToLibraryModel(),
                    withPoints = withPoints,
                )

                when (result) {
                    is OpenPayResult.Failure -> {
                        viewModel._integratorUpdateState.postValue(
                            IntegratorUpdateState.CompleteChargeStatus(
                                OpenPayResult.Failure(result.error),
                            )
                        )
                    }

                    is OpenPayResult.Success -> {
                        // Read mode "05": ask the user to remove the card before reporting the result
                        if (result.data.card?.readMode == "05") {
                            viewModel.smartStateFlow.update { s -> s.copy(startedFlow = FlowType.RemoveCard) }
                            // This holds the RemoveCard state for 3000 ms before the success
                            // status is posted.
                            delay(3_000L)
                        }

                        viewModel._integratorUpdateState.postValue(
                            IntegratorUpdateState.CompleteChargeStatus(
                                OpenPayResult.Success(
                                    OpenPayChargeState.Success(result.data),
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }

}
