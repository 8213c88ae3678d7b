/*
 * Builds the confirm-cancel sheet: its dismiss action tells the view model to hide the
 * confirmation, and its cancel action asks the view model to cancel the process, both through
 * companion helpers that take the activity explicitly.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class TapOnPhoneConfirmCancelSheetContent(
    private val activity: TapOnPhoneCreateChargeActivity
) {

    @Composable
    fun BoxScope.content() {
        TargetTapOnPhoneCreateChargeConfirmCancelScreen(
            onClose = { hideCancelConfirm(activity) },
            cancelProcess = { cancelCharge(activity) }
        )
    }

    companion object {

        private fun hideCancelConfirm(
            activity: TapOnPhoneCreateChargeActivity
        ) = activity.viewModel.hideConfirmCancel()

        private fun cancelCharge(
            activity: TapOnPhoneCreateChargeActivity
        ) = activity.viewModel.cancelProcess()
    }
}
