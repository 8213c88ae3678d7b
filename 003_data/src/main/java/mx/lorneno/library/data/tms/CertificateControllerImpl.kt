/*
 * Exposes the TMS certificate through CertificateController by running GetTMSCertificateUseCase
 * once per call and re-wrapping its Result.
 */
package mx.lorneno.library.data.tms

import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.tms.CertificateController
import mx.lorneno.library.domain.usecase.eglobal.GetTMSCertificateUseCase
import mx.lorneno.library.domain.util.Result

internal class CertificateControllerImpl(
    private val useCase: GetTMSCertificateUseCase,
): CertificateController {

    override suspend fun getTMSCertificate(): Result<TMSCertificate> {
        return  useCase().let {
            // Success and Failure are copied into new instances unchanged; any other Result
            // variant becomes a Failure with Error.Unknown.
            when (it) {
                is Result.Success -> Result.Success(it.data)
                is Result.Failure -> Result.Failure(it.error)
                else -> Result.Failure(Error.Unknown)
            }
        }
    }
}
