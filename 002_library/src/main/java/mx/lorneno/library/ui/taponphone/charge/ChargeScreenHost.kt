/*
 * Connects the activity's view model and launchers to the customer charge screen. The composable
 * observes the view model's state, reads the amount from the launching intent, and turns each
 * screen event into an activity action. Back and retry both cancel the process. Choosing plans or
 * signing starts another activity through a launcher, and success or error hides the customers
 * view before a branding routine runs.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

internal class ChargeScreenHost(
    private val activity: TapOnPhoneCreateChargeActivity
) {
    @Composable
    fun Content() {
        // collectAsState recomposes the screen each time uiState emits a new value.
        val uiState = activity.viewModel.uiState.collectAsState().value

        // The amount comes from the CHARGE_DATA extra and is null when that extra is absent. For
        // the plans screen the same amount is formatted, falling back to "0.00", and the plans are
        // copied into an ArrayList for the intent.
        CustomerTapOnPhoneCreateChargeScreen(
            uiState,
            activity.intent
                .getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")
                ?.amount,
            { activity.viewModel.cancelProcess() },
            { activity.viewModel.cancelProcess() },
            { plans ->
                activity.planLauncher.launch(
                    PayWithPlansActivity.getIntent(
                        activity,
                        ArrayList(plans),
                        activity.intent
                            .getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")
                            ?.amount
                            ?.formatToStringWithCommaAndDecimals()
                            ?: "0.00",
                        activity.isWappEnabled()
                    )
                )
            },
            { activity.payWithPointsFlow() },
            {
                // The signature screen receives the whole charge data parcel, which may be null,
                // together with the isWappEnabled result.
                activity.signatureLauncher.launch(
                    DigitalSignatureActivity.getIntent(
                        activity,
                        activity.intent
                            .getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA"),
                        activity.isWappEnabled()
                    )
                )
            },
            { charge ->
                activity.binding.customersView.visibility = View.GONE
                // Success passes the charge to the Mastercard branding routine.
                activity.configureMastercardBrandingComposable(charge)
            },
            { charge ->
                activity.binding.customersView.visibility = View.GONE
                // Error passes the charge to playVisaBranding.
                activity.playVisaBranding(charge)
            }
        )
    }
}
