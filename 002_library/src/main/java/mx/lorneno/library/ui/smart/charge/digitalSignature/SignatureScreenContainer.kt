/*
 * Wraps the signature content so it can be passed wherever a composable taking scaffold padding is
 * expected. It applies that padding and a white background, then draws the content with the amount
 * and submit callback.
 */
package mx.lorneno.library.ui.smart.charge.digitalSignature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.math.BigDecimal

internal class SignatureScreenContainer(
    private val amount: BigDecimal,
    private val onSubmit: (ImageBitmap) -> Unit
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        DigitalSignatureContent(
            modifier = Modifier
                .padding(values)
                .background(Color.White),
            amount = amount,
            onAcceptSignature = { onSubmit(it.asImageBitmap()) }
        )
    }
}
