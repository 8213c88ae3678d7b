/*
 * Declares the payment terminal backend contract as suspending calls in three groups: network
 * calls that wrap their answers in Result, local storage of card bins and merchant key state, and
 * local data about the connected terminal. Local calls return raw values with no Result wrapper.
 * Key handling covers RSA key lookup by list or by slot, key initialization per terminal serial,
 * and local status tracked per slot and serial.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.model.eglobal.TerminalCapacity
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo
import mx.lorneno.library.domain.util.Result

interface EglobalRepository {

    //Network
    suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>>
    /**
     * isTop marks a tap-on-phone charge.
     */
    suspend fun executeCharge(serial:String, createCharge: CreateCharge, isTop: Boolean): Result<Charge>
    /**
     * Returns the resulting Transaction, whereas smartRefundCharge also takes a terminal serial
     * and may succeed with a null Transaction.
     */
    suspend fun executeRefundCharge(refundRequest: RefundRequest): Result<Transaction>
    suspend fun getMerchant(getMerchant: GetMerchant): Result<Merchant>
    suspend fun getRSAKeys(): Result<List<RSAKey>>
    /**
     * Initializes keys for the terminal identified by serial, matching the per-serial key state
     * kept locally below.
     */
    suspend fun initializeKeys(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest
    ): Result<TerminalKeysResponse>
    /**
     * The slot is a String here, but the local slot methods below take slotKey as an Int.
     */
    suspend fun getRSAKeyBySlot(slot: String): Result<RSAKey>
    suspend fun updateTerminalCapacity(terminalCapacity: TerminalCapacity): Result<Boolean>
    /**
     * Unlike TransactionRepository.reverse, this reversal also takes the terminal serial.
     */
    suspend fun reverse(reverseRequest: ReverseRequest, serial: String): Result<Boolean>
    /**
     * A success may carry no firmware.
     */
    suspend fun getFirmware(terminalModel: String): Result<ByteArray?>
    suspend fun firmwareUpdateStatus(firmware: FirmwareUpdateStatusRequest): Result<Boolean>
    /**
     * Returns plan values as a list of Int for a card bin and amount; getPaymentPlansWithoutBin
     * asks with the amount alone.
     */
    suspend fun getPaymentPlans(bin: String, amount: Double): Result<List<Int>>
    suspend fun getPaymentPlansWithoutBin(amount: Double): Result<List<Int>>
    suspend fun smartRefundCharge(
        serial: String,
        refundRequest: RefundRequest
    ): Result<Transaction?>
    /**
     * Sends the whole list in one call; success only says the call went through.
     */
    suspend fun sendViergeConciliationReportInfo(
        viergeConciliationReportInfoList: List<ViergeConciliationReportInfo>
    ): Result<Boolean>
    suspend fun smartUpdateTerminal(
        request: UpdateTerminalRequest
    ): Result<UpdateTerminalResponse>
    /**
     * The serial number is passed apart from the request body, while smartUpdateTerminal relies on
     * its request object alone.
     */
    suspend fun updateDigitalSignature(
        serialNumber: String,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse>
    suspend fun getTMSCertificate(): Result<TMSCertificate>

    //Local Data
    suspend fun deleteAllLocalBines(): Int
    /**
     * Inserts bins into local storage; deleteAllLocalBines returns an Int, and getBinesCount reads
     * how many bins are stored.
     */
    suspend fun insertLocalBines(bines: List<Bin>)
    suspend fun getBinesCount(): Int
    /**
     * Looks up a card bin locally and answers with an Int rather than a Boolean, so callers must
     * know which values mean yes.
     */
    suspend fun isBinToBbvaPoints(cardBin: String): Int

    /**
     * Renewal status is an Int kept per slot and terminal serial;
     * updateLocalRenewKeyBySlotAndTerminal writes the value this reads.
     */
    suspend fun getLocalRenewKeyBySlotAndTerminal(slotKey: Int, serial: String): Int
    suspend fun updateLocalRenewKeyBySlotAndTerminal(status: Int, slotKey: Int, serial: String)
    /**
     * Stores the merchant together with the connected device info; isTop has the same tap-on-phone
     * meaning as in executeCharge.
     */
    suspend fun insertLocalMerchantDetails(
        merchant: Merchant,
        deviceInfo: ConnectedDeviceQ8,
        isTop: Boolean
    )
    /**
     * Reads a key name by slot alone, with no terminal serial, unlike the other slot lookups.
     */
    suspend fun getMerchantKeyNameBySlot(slotKey: Int): String
    /**
     * Gives a Boolean for a slot and serial, while updateMerchantSlotKeyInjectedBySlot sets an Int
     * status for the same slot and serial pair.
     */
    suspend fun isMerchantSlotKeyValidated(serial: String, slotKey: Int): Boolean

    suspend fun updateMerchantSlotKeyInjectedBySlot(
        slotKey: Int,
        serial: String,
        status: Int
    )

    //Local Terminal Data
    suspend fun insertConnectedDeviceInfo(connectedDeviceQ8: ConnectedDeviceQ8)
    /**
     * Stores the key injection date as a String per serial; getKeyInjectedDateBySerial reads it
     * back as a non-null String.
     */
    suspend fun updateKeyInjectedDateBySerial(keyInjectedDate: String, serial: String)
    suspend fun getKeyInjectedDateBySerial(serial: String): String
}
