/*
 * Creates QR codes by delegating to the repository, without validating or changing the request
 * first.
 */
package mx.lorneno.library.domain.usecase.qr

import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.repository.QRCodeRepository
import mx.lorneno.library.domain.util.Result

class CreateQRCodeUseCaseImpl(
    private val repository: QRCodeRepository
): CreateQRCodeUseCase {

    /**
     * The repository's Result, whether success or failure, is returned exactly as received.
     */
    override suspend fun invoke(createQR: CreateQRCode): Result<QRCode> {
        return repository.createQRCode(createQR)
    }
}
