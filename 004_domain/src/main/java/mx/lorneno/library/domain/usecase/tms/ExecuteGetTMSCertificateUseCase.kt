package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.tms.CertificateController
import mx.lorneno.library.domain.util.Result

/**
 * Gets the TMS certificate through the given certificate controller.
 */
interface ExecuteGetTMSCertificateUseCase {
    suspend operator fun invoke(certificateController: CertificateController): Result<TMSCertificate>
}
