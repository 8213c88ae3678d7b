/*
 * Wraps the card prompt so that a scaffold-style caller can pass its content padding straight in.
 * The state and amount are captured when the container is built, and each call draws them.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.ChargeUiState
import java.math.BigDecimal

/**
 * Body of the create charge screen: renders the state-dependent content inside the given
 * padding on a white background.
 */
internal class ChargeScreenContainer(
    private val uiState: ChargeUiState,
    private val amount: BigDecimal,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding comes before the background, so the white fill covers only the area inside the
        // insets.
        TapOnPhoneCardPrompt(
            modifier = Modifier
                .padding(innerPadding)
                .background(Color.White),
            state = uiState,
            totalAmount = amount,
        )
    }
}
