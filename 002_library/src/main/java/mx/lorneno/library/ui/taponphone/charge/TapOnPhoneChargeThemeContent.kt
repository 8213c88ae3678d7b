/*
 * Top-level content for the charge activity: collects the view model's showConfirmCancel flow as
 * Compose state and hands it, inside OpenPayTargetTheme, to the screen content that shows or hides
 * the confirm-cancel sheet.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import mx.lorneno.library.ui.theme.OpenPayTargetTheme

internal class TapOnPhoneChargeThemeContent(
    private val activity: TapOnPhoneCreateChargeActivity
) {
    @Composable
    fun content() {
        val showConfirmCancel = activity.viewModel.showConfirmCancel.collectAsState()
        OpenPayTargetTheme {
            TapOnPhoneChargeScreenContent(
                activity = activity,
                state = showConfirmCancel
            ).content()
        }
    }
}
