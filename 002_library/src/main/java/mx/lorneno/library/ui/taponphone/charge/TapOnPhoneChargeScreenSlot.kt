/*
 * Fits the charge content into a slot that receives padding values, such as a scaffold content
 * lambda, and shows the amount fixed at construction.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import java.math.BigDecimal

internal class TapOnPhoneChargeScreenSlot(private val amount: BigDecimal) {

    @Composable
    operator fun invoke(values: PaddingValues) {
        showChargeContent(
            modifier = Modifier
                .padding(values)
                .background(Color.White),
            decimal = amount
        )
    }
}
