/*
 * Passes the close request and POS id unchanged to the repository's sendClose and returns its
 * Result as is, failures included.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.util.Result

class SendCloseUseCaseImpl(
    private val repository: TmsRepository
) : SendCloseUseCase {

    override suspend fun invoke(logonISORequest: String, idPos: String): Result<TMSCloseResponse> =
        repository.sendClose(logonISORequest, idPos)
}
