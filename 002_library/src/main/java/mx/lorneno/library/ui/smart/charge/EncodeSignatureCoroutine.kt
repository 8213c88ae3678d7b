/*
 * Encodes an optional signature bitmap as PNG and, when encoding yields a string, submits it for
 * the charge on the view model's dispatcher; a null bitmap or encoding result posts nothing.
 */
package mx.lorneno.library.ui.smart.charge

import android.graphics.Bitmap
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.model.OpenPayCharge

internal suspend fun SmartCreateChargeViewModel.encodeSignatureCoroutine(
    bitmap: Bitmap?,
    charge: OpenPayCharge
) {
    bitmap?.let { bitmap ->
        val signature = imageEncoder.encode(
            bitmap = bitmap,
            format = Bitmap.CompressFormat.PNG
        )
        signature?.let { signature ->
            withContext(dispatcher) {
                submitSignatureCoroutine(charge, signature)
            }
        }
    }
}
