/*
 * Passes the logon request and POS id unchanged to the repository's sendLogon and returns its
 * Result as is, failures included.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.util.Result

class SendLogOnUseCaseImpl(
    private val repository: TmsRepository
) : SendLogOnUseCase {

    override suspend fun invoke(logonISORequest: String, idPos: String): Result<TMSLogonResponse> =
        repository.sendLogon(logonISORequest, idPos)
}
