/*
 * Declares the suspending local store for card bin records, key slot status, merchant details and
 * connected device data. Terminals are addressed by a serial string and key slots by an Int, so
 * slot reads and updates need both. No return type is nullable, so implementations must always
 * supply a value.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Merchant

interface EglobalLocalDataSource {

    suspend fun deleteAllLocalBines(): Int
    suspend fun insertLocalBines(bines: List<Bin>)
    /**
     * Returns an Int rather than a Boolean, so callers compare the value instead of testing it
     * directly.
     */
    suspend fun isBinToBbvaPoints(cardBin: String): Int
    suspend fun getRenewKeyBySlotAndTerminal(slotKey: Int, serial: String): Int
    suspend fun updateRenewKeyBySlotAndTerminal(status: Int, slotKey: Int, serial: String)
    suspend fun getBinesCount(): Int
    /**
     * Takes the connected device and the isTop flag with the merchant, so one call stores merchant
     * data tied to a specific device.
     */
    suspend fun insertMerchantDetails(
        merchant: Merchant,
        deviceInfo: ConnectedDeviceQ8,
        isTop: Boolean
    )

    suspend fun getMerchantKeyNameBySlot(slotKey: Int): String
    suspend fun isMerchantSlotKeyValidated(serial: String, slotKey: Int): Boolean
    suspend fun updateMerchantSlotKeyInjectedBySlot(slotKey: Int, serial: String, status: Int)
    suspend fun insertConnectedDeviceInfo(connectedDeviceQ8: ConnectedDeviceQ8)
    suspend fun updateKeyInjectedDateBySerial(keyInjectedDate: String, serial: String)

    suspend fun getKeyInjectedDateBySerial(serial: String): String
}
