/*
 * Declares the contract for building a QR code from a creation request, with the outcome wrapped
 * in Result.
 */
package mx.lorneno.library.domain.usecase.qr

import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.util.Result

interface CreateQRCodeUseCase {
    suspend operator fun invoke(createQR: CreateQRCode): Result<QRCode>
}
