/*
 * Shows the Target-themed pay-with-points question full screen and reports the customer's answer
 * as a single Boolean through its callback. Each composition tints the system bars blue, blocks
 * system back, and centers the confirm dialog on a matching background. A preview renders the
 * screen inside the Target theme.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCenteredConfirmDialog
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.bbva_blue_background

/**
 * Target-styled points usage question, rendered through [TargetCenteredConfirmDialog].
 *
 * Shows the confirm/cancel dialog as the only interactive content on a full-screen blue
 * background. System back is intercepted so the customer cannot bypass the explicit
 * Confirm/Cancel choice.
 */
@Composable
internal fun TargetPayWithPointsScreen(
    onPayWithPointsSelected: (Boolean) -> Unit,
) {
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition, not just once. Light icons (darkIcons false) keep the bars
    // readable against the blue.
    systemUiController.setSystemBarsColor(bbva_blue_background, darkIcons = false)

    // Consume system-back so the customer cannot leave the screen without an explicit
    // Confirm/Cancel choice.
    BackHandler {}

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bbva_blue_background),
        contentAlignment = Alignment.Center,
    ) {
        // Confirm reports true and dismiss reports false, so both ways out of the dialog end in
        // the same callback.
        TargetCenteredConfirmDialog(
            message = stringResource(R.string.title_pay_with_points_modal),
            onPositiveOptionSelected = { onPayWithPointsSelected(true) },
            onNegativeOptionSelected = { onPayWithPointsSelected(false) },
        )
    }
}

@Composable
@Preview
fun TargetPayWithPointsScreenPreview() {
    // The theme wrapper lets theme-dependent styling resolve in the preview, and the no-op
    // callback ignores taps.
    OpenPayTargetTheme {
        TargetPayWithPointsScreen(onPayWithPointsSelected = {})
    }
}
