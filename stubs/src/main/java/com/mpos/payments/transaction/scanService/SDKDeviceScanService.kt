// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the reader scan. It finds the
// simulated reader whose serial is StandInSettings.terminalSerial (none when that is blank).
package com.mpos.payments.transaction.scanService

import com.mpos.payments.transaction.model.reader.SDKDevice
import com.mpos.payments.transaction.model.scanService.SDKScannerResultListener
import java.util.Timer
import kotlin.concurrent.schedule
import stubs.StandInSettings

class SDKDeviceScanService {
    private var listener: SDKScannerResultListener? = null
    private var timer: Timer? = null

    /** Reports the readers in range at once, then ends the scan after timeoutMs or at stopScanning(). */
    fun scan(listener: SDKScannerResultListener, timeoutMs: Long) {
        val started = synchronized(this) {
            if (timer != null) {
                false
            } else {
                this.listener = listener
                timer = Timer("standin-reader-scan", true).apply { schedule(timeoutMs) { finish() } }
                true
            }
        }
        if (!started) {
            listener.onError(SDKScannerResultListener.ErrorType.AlreadyScanning, "A scan is already running")
            return
        }
        listener.onDeviceListUpdated(readersInRange())
    }

    fun stopScanning() = finish()

    private fun finish() {
        val finished = synchronized(this) {
            timer?.cancel()
            timer = null
            listener.also { listener = null }
        }
        finished?.onScanFinish()
    }

    private fun readersInRange(): List<SDKDevice> {
        val serial = StandInSettings.terminalSerial
        return if (serial.isBlank()) emptyList() else listOf(SDKDevice(name = serial, id = serial))
    }
}
