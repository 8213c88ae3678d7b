/*
 * Hosts the target signature sheet inside BottomSheetContainer and gives both the container and
 * the sheet the activity's cancel handling and isWappEnabled flag.
 */
package mx.lorneno.library.ui.signature

import androidx.compose.runtime.Composable

import mx.lorneno.library.ui.component.BottomSheetContainer

internal class BottomSheetContentHost(
    private val activity: DigitalSignatureActivity
) {
    @Composable
    fun renderContent() {
        BottomSheetContainer(
            isFullScreen = activity.isWappEnabled(),
            onClose = {
                onCancel(activity)
            }
        ) {
            // run makes the sheet object the receiver, so its BoxScope extension resolves against
            // the container's content scope.
            TargetSignatureSheetContent(activity).run {
                renderContent()
            }
        }
    }

    companion object {
        fun onCancel(activity: DigitalSignatureActivity) {
            activity.onCancelProcess()
        }
    }
}
