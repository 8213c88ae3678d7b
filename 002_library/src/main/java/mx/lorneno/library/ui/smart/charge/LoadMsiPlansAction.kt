/*
 * Decides whether a smart-card charge can offer MSI plans. It asks the SDK's smart controller for
 * plans using the view model's read card and smart card, then writes the chosen flow type into the
 * view model's state flow. An empty list and a failure both fall back to a normal charge, while a
 * non-empty list switches to plan selection. Logging runs alongside the lookup and is never part
 * of the result.
 */
package mx.lorneno.library.ui.smart.charge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest

internal class LoadMsiPlansAction(
    private val viewModel: SmartCreateChargeViewModel
) {

    /**
     * The first log is launched on the caller's scope and is not awaited, but the plan lookup and
     * the state update both finish before this function returns.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        scope.launch {
            OpenPaySdk.rapid7.sendLog(
                OpenpayRapid7Log.buildForSmart(
                    location = "SmartCreateChargeViewModel",
                    method = "checkIfCanPayMSI",
                    actionType = "check_if_can_pay_msi"
                )
            )
        }

        // run makes the view model's dispatcher the receiver, so withContext switches onto it.
        // withContext also waits for coroutines started inside it, including the log launched
        // below, before it returns.
        viewModel.dispatcher.run {
            withContext(this) {
                val result = OpenPaySdk.smartController.getMSIPlansIfApply(
                    OpenpaySmartChargeRequest(viewModel.readCard, viewModel.smartCard)
                )
                when (result) {
                    is OpenPayResult.Success -> {
                        val plans = result.data

                        // No applicable plans leaves nothing for the user to choose, so the charge
                        // proceeds as a normal one.
                        if (plans.isEmpty()) {
                            viewModel.smartStateFlow.update { s -> s.copy(startedFlow = FlowType.NormalCharge) }
                        } else {
                            launch {
                                OpenPaySdk.rapid7.sendLog(
                                    OpenpayRapid7Log.buildForSmart(
                                        location = "SmartCreateChargeViewModel",
                                        method = "checkIfCanPayMSI",
                                        actionType = "waiting_user_plan_selection"
                                    )
                                )
                            }

                            // The plans are copied into a mutable list, and the amount is stored
                            // as the text form of the read card's amount.
                            viewModel.smartStateFlow.update { s ->
                                s.copy(
                                    startedFlow = FlowType.MSI(
                                        plans = ArrayList(plans),
                                        amount = viewModel.readCard.amount.toString()
                                    )
                                )
                            }
                        }
                    }

                    is OpenPayResult.Failure -> {
                        // A lookup error is not posted to the integrator; the flow falls back to a
                        // normal charge.
                        viewModel.smartStateFlow.update { s -> s.copy(startedFlow = FlowType.NormalCharge) }
                    }
                }
            }
        }
    }
}
