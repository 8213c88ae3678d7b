/*
 * Shows the Mastercard branding component with the activity's sonicController, and once that
 * component reports success, passes the finished charge to the view model's postProcessedStep.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.ui.component.cardsbranding.MastercardBrandingComponent

internal class MastercardBrandingContent(
    private val activity: TapOnPhoneCreateChargeActivity,
    private val charge: OpenPayCharge
) {
    @Composable
    fun content() =
        MastercardBrandingComponent(
            sonicController = activity.sonicController,
            onAnimationEnd = { postProcessStep(activity, charge) }
        )

    companion object {
        // The charge captured at construction is the one forwarded, so each branding run is tied
        // to one charge result.
        private fun postProcessStep(
            activity: TapOnPhoneCreateChargeActivity,
            charge: OpenPayCharge
        ) {
            activity.viewModel.postProcessedStep(charge)
        }
    }
}
