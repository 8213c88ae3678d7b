/*
 * Draws the same Target refund screen with the same 123.55 amount and empty callbacks, changing
 * only the state to MoveCardAway.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun MoveCardAwayRefundChargePreview() {
    TargetTapOnPhoneCreateRefundChargeScreen(
        uiState = TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState.MoveCardAway,
        cardDistance = 123.55,
        onBackPressedAction = {},
        cancelProcess = {},
        onCompleteRefundChargeStatus = { _ -> },
    )
}
