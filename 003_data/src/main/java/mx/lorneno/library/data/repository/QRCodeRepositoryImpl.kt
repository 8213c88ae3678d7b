package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.QRCodeDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.repository.QRCodeRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the QRCodeRepository interface.
 * This class delegates operations to a QRCodeDataSource.
 *
 * @param qrCodeDataSource The data source responsible for QR code-related operations.
 */
class QRCodeRepositoryImpl(
    private val qrCodeDataSource: QRCodeDataSource
) : QRCodeRepository {

    /**
     * Creates a QR code using the provided payload.
     *
     * @param createQR Object containing information for the QR code
     * @return Result object containing QR response if successful, or an error information
     */
    override suspend fun createQRCode(createQR: CreateQRCode): Result<QRCode> {
        // The data source's Result is returned untouched, so callers see exactly the success and
        // error cases it produces; only a null Result becomes an Unknown failure. Nothing is
        // cached here.
        return qrCodeDataSource.createQRCode(createQR) ?: Result.Failure(Error.Unknown)
    }
}
