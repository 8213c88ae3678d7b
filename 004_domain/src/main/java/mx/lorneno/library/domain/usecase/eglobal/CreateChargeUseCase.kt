/*
 * Declares a suspending charge request taking a serial, charge details and an isTop flag,
 * returning a Result of Charge.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.util.Result

interface CreateChargeUseCase {
    suspend operator fun invoke(serial: String, createCharge: CreateCharge, isTop: Boolean): Result<Charge>
}
