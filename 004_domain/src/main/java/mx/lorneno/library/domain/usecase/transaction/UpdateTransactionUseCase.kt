/*
 * Contract for updating the transaction with a given id from a charge request.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.CreateCharge

interface UpdateTransactionUseCase {
    suspend operator fun invoke(chargeRequest: CreateCharge, idTransaction: String)
}
