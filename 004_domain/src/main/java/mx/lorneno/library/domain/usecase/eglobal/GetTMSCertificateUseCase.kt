package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.util.Result

/**
 * Gets the TMS certificate from the server.
 */
interface GetTMSCertificateUseCase {
    suspend operator fun invoke(): Result<TMSCertificate>
}
