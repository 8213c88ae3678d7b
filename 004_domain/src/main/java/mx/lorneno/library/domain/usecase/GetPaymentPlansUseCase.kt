/*
 * Contract for fetching payment plans, as a list of Int, for a bin and an amount.
 */
package mx.lorneno.library.domain.usecase

import mx.lorneno.library.domain.util.Result

interface GetPaymentPlansUseCase {
    suspend operator fun invoke(bin: String, amount: Double): Result<List<Int>>
}
