/*
 * Contract for confirming a charge by its reference number, yielding Result<Boolean>.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.util.Result

interface ConfirmChargeUseCase {
    suspend operator fun invoke(refNumber: String): Result<Boolean>
}
