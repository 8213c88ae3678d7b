/*
 * Hosts the Target sheet content inside BottomSheetContainer and passes the activity's wapp flag
 * through. Dismissing the sheet cancels the view model's process.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import mx.lorneno.library.ui.component.BottomSheetContainer

private class BottomSheetRefundChargeContent (
    private val activity: TapOnPhoneCreateRefundChargeActivity
) {

    companion object {
        private fun cancelRefundCharge(activity: TapOnPhoneCreateRefundChargeActivity){
            activity.viewModel.cancelProcess()
        }
    }

    @Composable
    fun Content(){
        val wappEnabled = activity.isWappEnabled()

        BottomSheetContainer(
            isFullScreen = wappEnabled,
            onClose = { cancelRefundCharge(activity) }
        ) {
            // with makes the new instance the receiver, so its BoxScope extension can be called in
            // the container's scope.
            with(TargetRefundChargeSheetContent(activity)){
                SheetContent()
            }
        }
    }

}
