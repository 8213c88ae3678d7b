/*
 * Saves a charge request as a JSON string in the transactions table through TransactionDao and
 * reads the stored row back as a LocalTransaction. Gson turns the CreateCharge into the
 * transactionData column. The terminal capacity value and its sent flag are written to every row,
 * not to one id.
 */
package mx.lorneno.library.data.datasource.local

import com.google.gson.Gson
import mx.lorneno.library.data.datasource.local.database.dao.TransactionDao
import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity
import mx.lorneno.library.data.mapper.eglobal.mapToLocalTransaction
import mx.lorneno.library.domain.datasource.TransactionsLocalDataSource
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.LocalTransaction

/**
 * Transactions local data source.
 */
class TransactionsLocalDataSourceImpl(
  private val transactionDao: TransactionDao
) : TransactionsLocalDataSource {

  /**
   * A new row starts with an empty tc and tcDataSent false. Because the DAO insert uses REPLACE,
   * reusing an existing idTransaction overwrites that row and also resets its tc and sent flag.
   */
  override suspend fun insertTransaction(chargeRequest: CreateCharge, idTransaction: String) {
    transactionDao.insertTransaction(

      TransactionEntity(
        idTransaction,
        Gson().toJson(chargeRequest),
        "",
        false
      )
    )
  }

  /**
   * Only the JSON of the row with this idTransaction is rewritten. If no row has that id, nothing
   * changes and no row is inserted.
   */
  override suspend fun updateTransaction(chargeRequest: CreateCharge, idTransaction: String) =
    transactionDao.updateTransaction(Gson().toJson(chargeRequest), idTransaction)

  override suspend fun updateTerminalCapacityData(terminalCapacity: String) =
    transactionDao.updateTerminalCapacityData(terminalCapacity)

  override suspend fun updateLocalTerminalCapacityDataSent() =
    transactionDao.updateLocalTerminalCapacityDataSent()

  /**
   * Returns null when the transactions table has no rows. Otherwise the single entity the DAO
   * returns is mapped to LocalTransaction.
   */
  override suspend fun getLocalTransaction(): LocalTransaction? {
    val localTransaction = transactionDao.getLocalTransaction()
    if (localTransaction != null) {
      return localTransaction.mapToLocalTransaction()
    }
    return null
  }

  override suspend fun deleteAllLocalTransaction() = transactionDao.deleteAll()
}
