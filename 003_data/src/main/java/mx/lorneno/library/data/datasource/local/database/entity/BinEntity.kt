package mx.lorneno.library.data.datasource.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Bin entity.
 *
 * @property id the bin id in database.
 * @property idBin the bin id saved in server.
 * @property bin the bin value.
 * @property allows6DigitMasking if the bin allows 6 digit masking.
 * @property allows8DigitMasking if the bin allows 8 digit masking.
 * @property bank the bin bank.
 * @property bankCode the bin bank code.
 * @property bankId the bin bank id.
 * @property bankName the bank name.
 * @property bbvaWallet if the bin allows BBVA wallet.
 * @property brand the bin bank brand.
 * @property category the bin category.
 * @property level the bin level.
 * @property pointsType the bin points type.
 * @property product the bin product.
 * @property provider the bin provider.
 * @property type the bin type.
 */
@Entity(tableName = "bin")
class BinEntity (
  @PrimaryKey(autoGenerate = true)
  val id: Int = 0,
  val idBin: Int,
  val bin: String,
  val allows6DigitMasking: Boolean,
  val allows8DigitMasking: Boolean,
  val bank: String?,
  val bankCode: String?,
  val bankId: String?,
  val bankName: String?,
  val bbvaWallet: Boolean,
  val brand: String,
  val category: String?,
  val level: String?,
  val pointsType: String?,
  val product: String?,
  val provider: String?,
  val type: String
)
