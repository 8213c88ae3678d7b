/*
 * Supplies the bottom sheet's signature content by wiring the target signature screen to the
 * activity. Cancel reaches the activity's cancel process, a captured bitmap goes to the view
 * model, and the activity's isWappEnabled flag is passed through.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class TargetSignatureSheetContent(
    private val activity: DigitalSignatureActivity
) {
    @Composable
    fun BoxScope.renderContent() {
        TargetDigitalSignatureScreen(
            cancelProcess = {
                onCancel(activity)
            },
            onAcceptSignature = { bitmap ->
                onSignatureCaptured(activity, bitmap)
            },
            forcePortrait = activity.isWappEnabled()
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
