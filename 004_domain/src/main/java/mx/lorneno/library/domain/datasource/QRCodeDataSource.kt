/*
 * Creates a QR code from a CreateQRCode request and returns a nullable Result holding a QRCode.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.util.Result

interface QRCodeDataSource {
    suspend fun createQRCode(createQR: CreateQRCode): Result<QRCode>?
}
