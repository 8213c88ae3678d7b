/*
 * Room DAO for merchant_slot rows, which every query selects by the pair of slotKey and
 * terminalSerialId. The renew and key-injected states are stored as Int columns and are read or
 * set per pair.
 */
package mx.lorneno.library.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import mx.lorneno.library.data.datasource.local.database.entity.MerchantSlotEntity

/**
 * Merchant slot dao.
 */
@Dao
interface MerchantSlotDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertMerchantSlot(merchantSlotEntity: MerchantSlotEntity): Long

  @Query("SELECT COUNT(*) FROM merchant_slot WHERE slotKey=:slotKey and terminalSerialId=:serial")
  fun getCountSlotInfoBySlotKeyAndSerialId(slotKey: Int, serial: String): Int

  @Query("SELECT renewKey FROM merchant_slot WHERE slotKey=:slotKey and terminalSerialId=:serial")
  fun getRenewKeyBySlotAndTerminal(slotKey: Int, serial: String): Int

  /**
   * The status argument comes first here but last in updateMerchantSlotKeyInjectedBySlot, so the
   * arguments must be passed by position with care.
   */
  @Query("UPDATE merchant_slot SET renewKey =:status WHERE slotKey=:slotKey and terminalSerialId=:serial")
  fun updateRenewKeyBySlotAndTerminal(status: Int, slotKey: Int, serial: String)

  @Query("UPDATE merchant_slot SET keyInjected =:status WHERE slotKey=:slotKey and terminalSerialId=:serial")
  fun updateMerchantSlotKeyInjectedBySlot(slotKey: Int, serial: String, status: Int)

  /**
   * The Int column keyInjected is read as a Boolean, where a nonzero value means true. The
   * arguments here come as serial and then slotKey, the reverse order of the other queries.
   */
  @Query("SELECT keyInjected FROM merchant_slot WHERE slotKey=:slotKey and terminalSerialId=:serial")
  fun isMerchantSlotKeyValidated(serial: String, slotKey: Int): Boolean

}
