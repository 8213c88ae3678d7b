package mx.lorneno.library.data.datasource.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Connected device entity.
 *
 * @property serial the serial id.
 * @property firmwareVersion the firmware.
 * @property batteryCheck the battery check.
 * @property codResponse the cod response.
 * @property command the command.
 * @property model the model id.
 * @property message the message.
 * @property status the status.
 * @property slotKey the slot key value.
 * @property slotKeyName the slot key name.
 * @property keyInjectedDate the date when the key was injected.
 */
@Entity(tableName = "connected_device")
class ConnectedDeviceEntity(
  @PrimaryKey
  val serial: String,
  val firmwareVersion: String,
  val batteryCheck: String,
  val codResponse: Int,
  val command: String,
  val model: String,
  val message: String,
  val status: String,
  var slotKey: String,
  var slotKeyName: String,
  var keyInjectedDate: String
)
