/*
 * Room DAO for the transactions table, which has idTransaction as its String primary key. Only the
 * transaction JSON update filters by id; the terminal capacity updates, the read and the delete
 * act on every row.
 */
package mx.lorneno.library.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity

/**
 * Transaction dao.
 */
@Dao
interface TransactionDao {

  /**
   * REPLACE means inserting a row with an existing idTransaction overwrites that whole row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertTransaction(localTransaction: TransactionEntity): Long

  @Query("UPDATE transactions SET transactionData =:transactionData WHERE idTransaction=:idTransaction")
  fun updateTransaction(transactionData: String, idTransaction: String)

  /**
   * There is no WHERE clause, so every row gets the same tc value. The sent-flag update below
   * works the same way.
   */
  @Query("UPDATE transactions SET tc =:terminalCapacity")
  fun updateTerminalCapacityData(terminalCapacity: String)

  @Query("UPDATE transactions SET tcDataSent = 1")
  fun updateLocalTerminalCapacityDataSent()

  /**
   * The query selects every row but returns a single entity, so Room gives the first row, or null
   * when the table is empty.
   */
  @Query("SELECT * FROM transactions")
  fun getLocalTransaction(): TransactionEntity?

  @Transaction
  @Query("DELETE FROM transactions")
  fun deleteAll(): Int

}
