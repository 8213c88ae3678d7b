package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.util.Result

/**
 * Sends an already built close ISO request for the given POS.
 */
interface SendCloseUseCase {
    suspend operator fun invoke(logonISORequest: String, idPos: String): Result<TMSCloseResponse>
}
