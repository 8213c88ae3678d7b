/*
 * Builds the tap-on-phone charge sheet by feeding the view model's UI state and the charge amount
 * from the activity's intent into TargetTapOnPhoneCreateChargeScreen, then wiring each of that
 * screen's callbacks back to the activity. The companion helpers take the activity as a parameter.
 * Cancel and confirm requests go to the view model. Plan and signature choices start other
 * activities through the activity's launchers. Branding work for a finished charge is handed to
 * the activity's own methods.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

internal class TapOnPhoneChargeSheetContent(
    private val activity: TapOnPhoneCreateChargeActivity
) {
    @Composable
    fun BoxScope.content() {
        // collectAsState subscribes to the view model flow, so this composable recomposes with
        // each new UI state, and reading value below passes the latest one to the screen.
        val uiState = activity.viewModel.uiState.collectAsState()
        // Read from the intent on every recomposition; if the CHARGE_DATA extra is absent this is
        // null and the screen gets a null amount.
        val charge = activity.intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")
        TargetTapOnPhoneCreateChargeScreen(
            uiState = uiState.value,
            decimal = charge?.amount,
            cancelProcess = { cancelCharge(activity) },
            onBackPressedAction = { showCancelConfirm(activity) },
            onPayWithPlansFlow = { plans -> launchPayWithPlans(activity, plans) },
            onPayWithPointsFlow = { payWithPoints(activity) },
            onRequestDigitalSignatureFlow = { launchDigitalSignature(activity) },
            playMasterCardSoundAndAnimation = { chargeResult ->
                configureMastercardBranding(
                    activity,
                    chargeResult
                )
            },
            playVisaBrandingSoundAndAnimation = { chargeResult -> playVisaBranding(activity, chargeResult) },
        )
    }

    companion object {

        private fun cancelCharge(
            activity: TapOnPhoneCreateChargeActivity
        ) = activity.viewModel.cancelProcess()

        private fun showCancelConfirm(
            activity: TapOnPhoneCreateChargeActivity
        ) {
            activity.viewModel.showConfirmCancel()
        }

        private fun launchPayWithPlans(
            activity: TapOnPhoneCreateChargeActivity,
            plans: List<Int>
        ) {
            // The plan list is copied into an ArrayList for the intent builder. The amount is read
            // again from the intent here rather than taken from the composable's value.
            activity.planLauncher.launch(
                PayWithPlansActivity.getIntent(
                    activity,
                    ArrayList(plans),
                    // Falls back to a zero total when no charge amount is available
                    activity.intent.getParcelableExtra<OpenPayTerminalChargeCreation>(
                        "CHARGE_DATA"
                    )?.amount?.formatToStringWithCommaAndDecimals() ?: "0.00",
                    activity.isWappEnabled()
                )
            )
        }

        private fun payWithPoints(activity: TapOnPhoneCreateChargeActivity) =
            activity.payWithPointsFlow()

        private fun launchDigitalSignature(activity: TapOnPhoneCreateChargeActivity) {
            // The charge extra is forwarded as read, so a missing CHARGE_DATA reaches
            // DigitalSignatureActivity.getIntent as null.
            activity.signatureLauncher.launch(
                DigitalSignatureActivity.getIntent(
                    activity,
                    activity.intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA"),
                    activity.isWappEnabled()
                )
            )
        }

        private fun configureMastercardBranding(
            activity: TapOnPhoneCreateChargeActivity,
            chargeResult: OpenPayCharge
        ) = activity.configureMastercardBrandingComposable(chargeResult)

        private fun playVisaBranding(
            activity: TapOnPhoneCreateChargeActivity,
            chargeResult: OpenPayCharge
        ) = activity.playVisaBranding(chargeResult)

    }
}
