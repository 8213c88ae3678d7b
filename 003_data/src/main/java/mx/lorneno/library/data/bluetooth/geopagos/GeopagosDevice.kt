/*
 * Pairs a domain Device's name and optional address with the payment SDK's reader object.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.reader.SDKDevice

import mx.lorneno.library.domain.bluetooth.Device

data class GeopagosDevice(
    override val name: String,
    override val address: String? = null,
    val sdkDevice: SDKDevice
) : Device(name, address)
