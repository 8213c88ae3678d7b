// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the listener of a reader scan.
package com.mpos.payments.transaction.model.scanService

import com.mpos.payments.transaction.model.reader.SDKDevice

interface SDKScannerResultListener {
    fun onDeviceListUpdated(list: List<SDKDevice>)
    fun onError(type: ErrorType, message: String?)
    fun onScanFinish()

    enum class ErrorType {
        /** scan() was called while this service was already scanning; the running scan goes on. */
        AlreadyScanning
    }
}
