/*
 * Creates a QR code from a CreateQRCode request and returns the QRCode inside a Result.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.util.Result

interface QRCodeRepository {
    suspend fun createQRCode(createQR: CreateQRCode): Result<QRCode>
}
