/*
 * Shows the refund card instructions inside a scaffold's content area. The padding modifier comes
 * before the background, so the white fill covers only the area inside the padding. Calling the
 * instance with PaddingValues draws it, and a null amount is passed through unchanged.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class PaddedRefundChargeScreen (
    private val uiState: TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState,
    private val amount: Double?
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues){
        RefundChargeCardInstructions(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .background(Color.White),
            state = uiState,
            amount = amount,
        )
    }

}
