/*
 * Fetches the TMS certificate by forwarding to the eglobal repository; its Result, success or
 * failure, reaches the caller unchanged.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetTMSCertificateUseCaseImpl(
    private val repository: EglobalRepository
) : GetTMSCertificateUseCase {
    override suspend fun invoke(): Result<TMSCertificate> = repository.getTMSCertificate()
}
