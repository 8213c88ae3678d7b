/*
 * Forwards the serial, charge details and isTop flag straight to the repository's executeCharge.
 * It returns that Result unchanged and does no checks or dispatcher switch of its own.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class CreateChargeUseCaseImpl(
    private val repository: EglobalRepository
) : CreateChargeUseCase {

    override suspend fun invoke(serial: String, createCharge: CreateCharge, isTop: Boolean): Result<Charge> =
        repository.executeCharge(serial, createCharge, isTop)
}
