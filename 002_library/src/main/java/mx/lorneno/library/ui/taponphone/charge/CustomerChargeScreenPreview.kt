/*
 * Renders an IDE preview of the customer charge screen in the MoveCardAway state with a fixed
 * amount. Every callback is a no-op lambda, so the layout draws without a view model.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import java.math.BigDecimal

private object CustomerChargeScreenPreview {

    @Preview(
        showBackground = true,
        showSystemUi = true,
        device = Devices.AUTOMOTIVE_1024p
    )
    @Composable
    private fun Preview() {

        // The one- and two-parameter callbacks ignore their arguments, so only this state and
        // amount affect the preview.
        CustomerTapOnPhoneCreateChargeScreen(
            uiState = TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway,
            totalAmount = BigDecimal("123.55"),
            onBackPressedAction = {},
            cancelProcess = { },
            onPayWithPlansFlow = { _ -> },
            onPayWithPointsFlow = {},
            onRequestDigitalSignatureFlow = {},
            playMasterCardSoundAndAnimation = { _ -> },
            playVisaBrandingSoundAndAnimation = { _ -> }
        )

    }

}
