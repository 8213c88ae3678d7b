/*
 * Contract for fetching payment plans, as a list of Int, from an amount alone, without a bin.
 */
package mx.lorneno.library.domain.usecase

import mx.lorneno.library.domain.util.Result

interface GetPaymentPlansWithoutBinUseCase {
    suspend operator fun invoke(amount: Double): Result<List<Int>>
}
