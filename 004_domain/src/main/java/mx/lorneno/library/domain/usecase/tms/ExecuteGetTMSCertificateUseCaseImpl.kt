/*
 * Returns CertificateController.getTMSCertificate unchanged;
 * ExecuteSmartGetTMSCertificateUseCaseImpl yields the same TMSCertificate type from a
 * SmartController instead.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.tms.CertificateController
import mx.lorneno.library.domain.util.Result

class ExecuteGetTMSCertificateUseCaseImpl : ExecuteGetTMSCertificateUseCase {
    override suspend fun invoke(certificateController: CertificateController): Result<TMSCertificate> =
        certificateController.getTMSCertificate()
}
