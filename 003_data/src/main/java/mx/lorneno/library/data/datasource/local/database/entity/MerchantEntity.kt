package mx.lorneno.library.data.datasource.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Merchant entity.
 *
 * @property id the merchant id database.
 * @property slotKey the merchant slot key.
 * @property merchantName the merchant name.
 * @property keyName the merchant key name.
 * @property renewKey the merchant renew status.
 */
@Entity(tableName = "merchant")
class MerchantEntity(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  val slotKey: Int,
  val merchantName: String,
  val keyName: String,
  val renewKey: Int
)
