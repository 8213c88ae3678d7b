/*
 * Callback run when the Visa branding playback ends, with a null error on success: it logs the
 * outcome, then hands the charge to the view model in either case.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.util.Log

internal class VisaBrandingPlayedHandler(
    private val activity: TapOnPhoneCreateChargeActivity,
    private val state: TapOnPhoneCreateChargeViewModel.ChargeUiState
) : (Error?) -> Unit {
    override fun invoke(error: Error?) {
        if (error == null) {
            Log.d("VisaBrandingView", "VisaBrandingView is played successfully")
        } else {
            Log.d("VisaBrandingView", "VisaBrandingView is played with error, error=$error")
        }

        // The state must be PlayVisaBrandingSoundAndAnimation, since any other state makes this
        // cast throw ClassCastException.
        activity.viewModel.postProcessedStep(
            (state as TapOnPhoneCreateChargeViewModel.ChargeUiState.PlayVisaBrandingSoundAndAnimation)
                .charge
        )
    }
}
