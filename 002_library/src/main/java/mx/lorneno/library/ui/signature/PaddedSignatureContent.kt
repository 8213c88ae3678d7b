/*
 * Adapts the customer signature content to a slot that supplies PaddingValues. Invoking an
 * instance applies that padding and then a white background, and passes the amount and the done
 * callback through unchanged.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import java.math.BigDecimal

internal class PaddedSignatureContent(
    private val amount: BigDecimal?,
    private val onDone: (Bitmap) -> Unit
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        CustomerDigitalSignatureContent(
            modifier = Modifier
                .padding(values)
                .background(Color.White),
            decimal = amount,
            onAcceptSignature = onDone
        )
    }
}
