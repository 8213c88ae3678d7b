// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the reader configuration
// (CVM limits) and the configured reader an app provides to a transaction.
package com.mpos.payments.transaction.model.reader.configuration

import com.mpos.payments.transaction.model.SDKMoney
import com.mpos.payments.transaction.model.reader.SDKDevice

class SDKDeviceConfiguration private constructor(
    val contactCvmLimit: SDKMoney?,
    val contactlessCvmLimit: SDKMoney?
) {
    class Builder {
        private var contact: SDKMoney? = null
        private var contactless: SDKMoney? = null

        fun contactCvmLimit(limit: SDKMoney): Builder = apply { contact = limit }
        fun contactlessCvmLimit(limit: SDKMoney): Builder = apply { contactless = limit }
        fun build(): SDKDeviceConfiguration = SDKDeviceConfiguration(contact, contactless)
    }
}

/** A scanned reader together with the configuration it is to use. */
data class SDKConfiguredDevice(val device: SDKDevice, val configuration: SDKDeviceConfiguration)

object SDKDeviceConfigurator {
    fun deviceWithConfiguration(device: SDKDevice, configuration: SDKDeviceConfiguration): SDKConfiguredDevice =
        SDKConfiguredDevice(device, configuration)
}
