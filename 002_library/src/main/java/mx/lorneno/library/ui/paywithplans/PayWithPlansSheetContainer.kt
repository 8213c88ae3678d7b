/*
 * Puts the bottom-sheet plan content inside BottomSheetContainer, whose cancel hook calls the view
 * model's cancelProcess.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import mx.lorneno.library.ui.component.BottomSheetContainer

class PayWithPlansSheetContainer(private val activity: PayWithPlansActivity) {
    @Composable
    fun Content() {
        BottomSheetContainer(
            isFullScreen = activity.isWappEnabled(),
            onClose = {
                activity.viewModel.cancelProcess()
            }
        ) {
            TargetPayWithPlansSheetContent(activity).Content(this)
        }
    }
}
