/*
 * Stand-in for com.vierge.bluetoothlibrary (the Bluetooth serial link to the PIN pad): passes what
 * MyBluetoothService reports on to the app's BluetoothListener.
 */
package com.vierge.bluetoothlibrary

/**
 * Calls the listener on the thread that reports: the caller's for connection changes, the PIN
 * pad's for the bytes it sends. A plain class, so it can be built on any thread.
 */
class MyHandler {

    @Volatile
    var listener: BluetoothListener? = null
        private set

    fun setBluetoothListener(listener: BluetoothListener) {
        this.listener = listener
    }

    internal fun stateChanged(state: Int) {
        listener?.onStateChanged(state)
    }

    internal fun stateChanged(json: String) {
        listener?.onStateChanged(json)
    }

    internal fun deviceName(name: String) {
        listener?.onDeviceName(name)
    }

    internal fun wrote(bytes: ByteArray) {
        listener?.onWriteMessage(bytes)
    }

    internal fun read(bytes: ByteArray) {
        listener?.onReadMessage(bytes)
    }

    internal fun toast(message: String) {
        listener?.onToast(message)
    }

    internal fun error(json: String) {
        listener?.onError(json)
    }
}
