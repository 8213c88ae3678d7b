package mx.lorneno.library.data.datasource.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Transaction entity.
 *
 * @property idTransaction the transaction id.
 * @property transactionData the transaction data.
 * @property tc the tc data.
 * @property tcDataSent if the tc data was sent or not.
 */
@Entity(tableName = "transactions")
class TransactionEntity (
  @PrimaryKey
  val idTransaction: String,
  val transactionData: String,
  val tc: String,
  val tcDataSent: Boolean
)
