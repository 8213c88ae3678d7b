package mx.lorneno.library.data.datasource.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Merchant slot entity.
 *
 * @property id the merchant slot id databse.
 * @property keyInjected the value of key injected.
 * @property renewKey the value of if the key needs to be renewed.
 * @property slotKey the value of the merchant slot key.
 * @property terminalSerialId the terminal serial id.
 */
@Entity(tableName = "merchant_slot")
class MerchantSlotEntity(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  val keyInjected: Int,
  val renewKey: Int,
  val slotKey: Int,
  val terminalSerialId:String
)
