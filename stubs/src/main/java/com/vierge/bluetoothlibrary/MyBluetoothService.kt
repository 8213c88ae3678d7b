/*
 * Stand-in for com.vierge.bluetoothlibrary (the Bluetooth serial link to the PIN pad): connects to the
 * simulated PIN pad (stubs.SimulatedPinPad) at an address, carries bytes both ways, reports via MyHandler.
 */
package com.vierge.bluetoothlibrary

import android.bluetooth.BluetoothDevice
import stubs.SimulatedPinPad

/**
 * A connection reports its state synchronously: onStateChanged(Int) as it goes, then either
 * onDeviceName and onStateChanged with status "30", or onError with status "01" when no PIN pad
 * answers at the address (StandInSettings.pinPadAddress). The PIN pad's replies arrive through
 * onReadMessage on its own thread.
 */
class MyBluetoothService(private val handler: MyHandler) {

    private companion object {
        const val STATE_NONE = 0
        const val STATE_LISTEN = 1
        const val STATE_CONNECTING = 2
        const val STATE_CONNECTED = 3
    }

    private val link = SimulatedPinPad.Link { bytes -> handler.read(bytes) }

    @Volatile
    private var pinPad: SimulatedPinPad? = null

    @Volatile
    private var state = STATE_NONE

    private fun setState(state: Int) {
        this.state = state
        handler.stateChanged(state)
    }

    /** Waits for a PIN pad to connect (none does on its own: the app connects). */
    fun startListen(flag: Boolean) {
        if (state != STATE_CONNECTED) setState(STATE_LISTEN)
    }

    fun connect(device: BluetoothDevice) {
        connect(device.address)
    }

    fun connect(address: String) {
        pinPad?.detach(link)
        pinPad = null
        setState(STATE_CONNECTING)
        val found = SimulatedPinPad.at(address)
        if (found == null) {
            setState(STATE_NONE)
            handler.error("""{"codResponse":1,"status":"01","msg":"Device not found: $address"}""")
            return
        }
        found.attach(link)
        pinPad = found
        setState(STATE_CONNECTED)
        handler.deviceName(found.name)
        handler.stateChanged("""{"codResponse":0,"status":"30","msg":"Connected to ${found.address}"}""")
    }

    fun stop() {
        pinPad?.detach(link)
        pinPad = null
        setState(STATE_NONE)
    }

    fun write(bytes: ByteArray?) {
        if (bytes == null) return
        val connected = pinPad
        if (connected == null || state != STATE_CONNECTED) {
            handler.toast("Not connected")
            return
        }
        handler.wrote(bytes)
        connected.receive(link, bytes)
    }
}
