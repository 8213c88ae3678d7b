/*
 * Contract for storing a charge request under a given transaction id.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.CreateCharge

interface InsertTransactionUseCase {
    suspend operator fun invoke(chargeRequest: CreateCharge, idTransaction: String)
}
