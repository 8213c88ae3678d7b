/*
 * Declares the suspending contract that turns a CreateOpenPayQRCode request into an OpenPayQRCode,
 * with the outcome wrapped in an OpenPayResult.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.qr.OpenPayQRCode

@Keep
interface QRCodeController {
    suspend fun createQRCode(
        createOpenPayQRCode: CreateOpenPayQRCode
    ): OpenPayResult<OpenPayQRCode>
}
