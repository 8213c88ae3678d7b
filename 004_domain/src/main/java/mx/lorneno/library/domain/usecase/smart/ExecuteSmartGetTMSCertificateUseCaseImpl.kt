/*
 * Returns SmartController.getTMSCertificate unchanged; ExecuteGetTMSCertificateUseCaseImpl gets
 * the same TMSCertificate type from a CertificateController instead.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartGetTMSCertificateUseCaseImpl : ExecuteSmartGetTMSCertificateUseCase {
    override suspend fun invoke(smartController: SmartController): Result<TMSCertificate> =
        smartController.getTMSCertificate()
}
