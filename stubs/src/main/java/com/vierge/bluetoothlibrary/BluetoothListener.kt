/*
 * Stand-in for com.vierge.bluetoothlibrary (the Bluetooth serial link to the PIN pad): the callbacks
 * MyHandler delivers to the app.
 */
package com.vierge.bluetoothlibrary

interface BluetoothListener {
    /** The link's state as a number (see MyBluetoothService). */
    fun onStateChanged(state: Int)

    /** The link's state as JSON {"codResponse", "status", "msg"}; status "30" = connected. */
    fun onStateChanged(stateName: String?)

    fun onWriteMessage(message: String?)

    fun onWriteMessage(message: ByteArray?)

    fun onReadMessage(message: String?)

    /** Bytes the PIN pad sent. */
    fun onReadMessage(message: ByteArray?)

    fun onDeviceName(name: String?)

    fun onToast(message: String?)

    /** An error as JSON {"codResponse", "status", "msg"}; status "01" = device not found. */
    fun onError(message: String?)

    fun onNewDeviceFound(name: String?, address: String?)
}
