/*
 * Connects the customer signature screen to its hosting activity. The amount comes from the charge
 * parcelable in the launching intent, cancelling runs the activity's cancel process, and a
 * finished drawing goes to the view model for image generation.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation

internal class CustomerSignatureScreenContent(
    private val activity: DigitalSignatureActivity
) {
    @Composable
    fun renderContent() {
        CustomerDigitalSignatureScreen(
            decimal = activity.intent.getParcelableExtra<OpenPayTerminalChargeCreation>(
                "CHARGE_DATA"
            )?.amount,
            cancelProcess = {
                onCancel(activity)
            },
            onAcceptSignature = { bitmap ->
                onSignatureCaptured(activity, bitmap)
            }
        )
    }

    companion object {
        fun onCancel(activity: DigitalSignatureActivity) {
            activity.onCancelProcess()
        }

        fun onSignatureCaptured(activity: DigitalSignatureActivity, bitmap: Bitmap) {
            activity.viewModel.generateImage(bitmap)
        }
    }
}
