/*
 * Turns a BluetoothDevice into an EglobalDevice holding its name and address, with lint's
 * permission check suppressed.
 */
package mx.lorneno.library.data.mapper

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import mx.lorneno.library.data.bluetooth.eglobal.EglobalDevice

@SuppressLint("MissingPermission")
fun BluetoothDevice.mapToLocalDevice(): EglobalDevice =
	EglobalDevice(name = name, macAddress = address)
