package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Represents a device.
 */
@Parcelize
data class OpenPayDevice(
  /**
   * Name of device.
   */
  val name: String,
  /**
   * MAC Address of device.
   */
  val macAddress: String? = null
) : Parcelable
