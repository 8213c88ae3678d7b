/*
 * Declares suspending local storage for a charge record keyed by a transaction id, plus terminal
 * capacity data; getLocalTransaction is nullable, so callers must handle a missing record.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.LocalTransaction

interface TransactionsLocalDataSource {
    suspend fun deleteAllLocalTransaction(): Int
    suspend fun updateLocalTerminalCapacityDataSent()
    suspend fun updateTerminalCapacityData(terminalCapacity: String)
    suspend fun getLocalTransaction(): LocalTransaction?
    suspend fun updateTransaction(chargeRequest: CreateCharge, idTransaction: String)
    suspend fun insertTransaction(chargeRequest: CreateCharge, idTransaction: String)
}
