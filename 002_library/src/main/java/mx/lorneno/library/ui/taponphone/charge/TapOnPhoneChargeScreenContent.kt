/*
 * Lays out the full-screen charge flow as stacked bottom sheets. The charge sheet is always
 * present, and the confirm-cancel sheet is drawn on top of it whenever the supplied Boolean state
 * is true. The caller owns that state, and reading state.value inside content makes this
 * composable recompose when the view model toggles the confirmation.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import mx.lorneno.library.ui.component.BottomSheetContainer

internal class TapOnPhoneChargeScreenContent(
    private val activity: TapOnPhoneCreateChargeActivity,
    private val state: State<Boolean>,
) {
    @Composable
    fun content() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Tapping outside the charge sheet does not cancel at once; it only asks the view
            // model to show the confirmation, which drives the state read below.
            BottomSheetContainer(
                isFullScreen = activity.isWappEnabled(),
                onClose = { showCancelConfirm(activity) },
                content = { with(TapOnPhoneChargeSheetContent(activity)) { content() } }
            )
            // The confirm-cancel sheet is layered over the charge sheet while requested
            if (state.value) {
                // Unlike the charge sheet, an outside tap on this sheet cancels the process
                // instead of asking for confirmation.
                BottomSheetContainer(
                    isFullScreen = activity.isWappEnabled(),
                    onClose = { cancelCharge(activity) },
                    heightFraction = 0.7f,
                    content = {
                        with(TapOnPhoneConfirmCancelSheetContent(activity)) { content() }
                    }
                )
            }
        }
    }

    companion object {
        private fun showCancelConfirm(
            activity: TapOnPhoneCreateChargeActivity
        ) = activity.viewModel.showConfirmCancel()

        private fun cancelCharge(
            activity: TapOnPhoneCreateChargeActivity
        ) = activity.viewModel.cancelProcess()
    }
}
