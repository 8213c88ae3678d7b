/*
 * Compose content for SmartCreateChargeActivity that shows the charge-flow step held in the
 * activity's view model. It collects smartState as Compose state, so every new startedFlow
 * triggers a recomposition. Each recomposition picks one branch: some branches draw a screen
 * (loading, signature, remove card), others launch another activity through the activity's
 * launchers or report back to the view model, once per step, from an effect keyed on it. The
 * companion helpers pass the signature screen's close and save actions to the view model,
 * together with the charge taken from the Signature flow.
 */
package mx.lorneno.library.ui.smart.charge

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.ui.smart.charge.digitalSignature.DigitalSignatureScreen
import mx.lorneno.library.ui.smart.charge.msi.MSIPlansActivity
import mx.lorneno.library.ui.smart.charge.removeCard.RemoveCardScreen
import mx.lorneno.library.ui.smart.payWithPoints.SmartPaymentPointsActivity

class SmartChargeContent(val activity: SmartCreateChargeActivity) {

    @Composable
    operator fun invoke() {
        renderContent()
    }

    // Shows or launches the step of the charge flow that the view model reports as started.
    @Composable
    fun renderContent(){

        val smartState by activity.viewModel.smartState.collectAsState()

        when (val startedFlow = smartState.startedFlow) {
            FlowType.BBVAPoints -> {
                LaunchedEffect(startedFlow) { activity.pointsLauncher.launch(SmartPaymentPointsActivity.getIntent(activity)) }
            }

            FlowType.NormalCharge -> {
                // Reports a false points-modal response to the view model, and no UI is drawn for
                // this state.
                LaunchedEffect(startedFlow) { activity.viewModel.onPointsModalResponse(false) }
            }

            FlowType.Processing -> {
                SmartLoading(stringResource(R.string.smart_payment_process_message))
            }

            is FlowType.Signature -> {
                // The amount becomes a BigDecimal through its string form, so it keeps exactly the
                // digits it prints as, for example 12.5 rather than a long binary expansion.
                DigitalSignatureScreen(
                    BigDecimal(startedFlow.openPayCharge.amount.toString()),
                    {
                        closeSignature(activity, startedFlow)
                    }, {
                        saveSignature(activity, startedFlow, it)
                    }
                )
            }

            is FlowType.MSI -> {
                LaunchedEffect(startedFlow) {
                    activity.msiPlanLauncher.launch(
                        MSIPlansActivity.getIntent(
                            activity,
                            startedFlow.plans,
                            startedFlow.amount
                        )
                    )
                }
            }

            is FlowType.RemoveCard -> {
                RemoveCardScreen()
            }
        }
    }


    companion object {
        /**
         * The cast only succeeds for a Signature flow, and any other FlowType throws
         * ClassCastException. Callers must therefore pass the Signature instance, as renderContent
         * does.
         */
        fun closeSignature(activity: SmartCreateChargeActivity, startedFlow: FlowType) {
            activity.viewModel.closeDigitalSignatureProcess((startedFlow as FlowType.Signature).openPayCharge)
        }

        /**
         * Hands the drawn signature bitmap and the Signature flow's charge to the view model,
         * under the same cast rule as closeSignature.
         */
        fun saveSignature(
            activity: SmartCreateChargeActivity,
            startedFlow: FlowType,
            it: Bitmap
        ) {
            activity.viewModel.saveSignature((startedFlow as FlowType.Signature).openPayCharge, it)
        }
    }

}
