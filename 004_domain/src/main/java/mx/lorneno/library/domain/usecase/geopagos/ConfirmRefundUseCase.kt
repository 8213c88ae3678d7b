/*
 * Contract for confirming a refund by its reference number, yielding Result<Boolean>.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.util.Result

interface ConfirmRefundUseCase {
    suspend operator fun invoke(refNumber: String): Result<Boolean>
}
