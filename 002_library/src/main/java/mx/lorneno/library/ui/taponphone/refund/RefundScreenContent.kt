/*
 * Renders the refund amount inside the scaffold's padding, on a white background.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.math.BigDecimal

internal class RefundScreenContent(private val amount: Double?) {

    @Composable
    operator fun invoke(values: PaddingValues) {
        SaleRefundContent(
            modifier = Modifier.padding(values).background(Color.White),
            amount = (amount)?.let { BigDecimal("$it") }
        )
    }
}
