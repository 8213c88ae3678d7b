/*
 * Room DAO that stores merchant rows and looks up a key name by slot key.
 */
package mx.lorneno.library.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity

/**
 * Merchant dao.
 */
@Dao
interface MerchantDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertMerchant(merchantEntity: MerchantEntity): Long

  /**
   * slotKey is not the primary key, so several rows may match and Room returns the first one. The
   * result is null when no row matches.
   */
  @Query("SELECT keyName FROM merchant WHERE slotKey=:slotKey")
  fun getMerchantKeyNameBySlot(slotKey: Int): String?

}
