package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.util.Result

/**
 * Sends an already built logon ISO request for the given POS.
 */
interface SendLogOnUseCase {
    suspend operator fun invoke(logonISORequest: String, idPos: String): Result<TMSLogonResponse>
}
