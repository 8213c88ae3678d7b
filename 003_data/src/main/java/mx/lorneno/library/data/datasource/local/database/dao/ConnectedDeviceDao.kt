/*
 * Room DAO for connected_device rows keyed by serial. An insert replaces the whole row that has
 * the same serial, and the key-injected date is read or rewritten by serial.
 */
package mx.lorneno.library.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import mx.lorneno.library.data.datasource.local.database.entity.ConnectedDeviceEntity

/**
 * Connected device dao.
 */
@Dao
interface ConnectedDeviceDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertConnectedDevice(connectedDeviceEntity: ConnectedDeviceEntity): Long

  /**
   * Returns null when no row has this serial. The update below changes nothing for a serial that
   * has no row.
   */
  @Query("SELECT keyInjectedDate FROM connected_device WHERE serial=:serial")
  fun getKeyInjectedDateBySerial(serial: String): String?

  @Query("UPDATE connected_device SET keyInjectedDate =:keyInjectedDate WHERE serial=:serial")
  fun updateKeyInjectedDateBySerial(keyInjectedDate: String, serial: String)

}
