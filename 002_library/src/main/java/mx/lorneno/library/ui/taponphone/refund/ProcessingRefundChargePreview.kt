/*
 * Draws the Target refund screen in its Processing.Loading state with a fixed 123.55 amount and
 * empty callbacks, for design-time preview only.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ProcessingRefundChargePreview() {
    TargetTapOnPhoneCreateRefundChargeScreen(
        uiState = TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState.Processing.Loading,
        cardDistance = 123.55,
        onBackPressedAction = {},
        cancelProcess = {},
        onCompleteRefundChargeStatus = { _ -> },
    )
}
