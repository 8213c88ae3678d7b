/*
 * Puts a remote and a local data source behind one repository, forwarding each call to exactly one
 * of them with its arguments unchanged. Calls to the remote source return the library's Result
 * wrapper; these cover charges, refunds, keys, firmware, payment plans and certificates. Calls to
 * the local source return plain values; these cover stored bins, merchant details and
 * key-injection status. Nothing is combined, cached or retried here, so any order of calls, such
 * as fetching bins remotely and then storing them locally, is up to the caller.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.datasource.EglobalLocalDataSource
import mx.lorneno.library.domain.datasource.EglobalRemoteDataSource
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
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class EglobalRepositoryImpl(
    private val remoteDataSource: EglobalRemoteDataSource,
    private val localDataSource: EglobalLocalDataSource
) : EglobalRepository {
    /**
     * forceUpdate goes to the remote source as is; whether it skips a cache is decided there, and
     * this call does not touch the local bin table below.
     */
    override suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>> {
        return remoteDataSource.getBines(forceUpdate)
    }

    /**
     * serial, createCharge and isTop are forwarded in the same order; insertLocalMerchantDetails
     * also takes isTop, so the same flag reaches both sources only if the caller passes it to
     * each.
     */
    override suspend fun executeCharge(
        serial: String,
        createCharge: CreateCharge,
        isTop: Boolean
    ): Result<Charge> {
        return remoteDataSource.executeCharge(serial, createCharge, isTop)
    }

    override suspend fun executeRefundCharge(refundRequest: RefundRequest): Result<Transaction> {
        return remoteDataSource.executeRefundCharge(refundRequest)
    }

    override suspend fun getMerchant(getMerchant: GetMerchant): Result<Merchant> {
        return remoteDataSource.getMerchant(getMerchant)
    }

    override suspend fun getRSAKeys(): Result<List<RSAKey>> {
        return remoteDataSource.getRSAKeys()
    }

    override suspend fun initializeKeys(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest
    ): Result<TerminalKeysResponse> {
        return remoteDataSource.initializeKeys(serial, terminalKeysRequest)
    }

    override suspend fun getRSAKeyBySlot(slot: String): Result<RSAKey> {
        return remoteDataSource.getRSAKeyBySlot(slot)
    }

    override suspend fun updateTerminalCapacity(terminalCapacity: TerminalCapacity): Result<Boolean> {
        return remoteDataSource.updateTerminalCapacity(terminalCapacity)
    }

    /**
     * Unlike executeCharge and initializeKeys, the request comes before the serial here, and the
     * forwarded call keeps that order.
     */
    override suspend fun reverse(
        reverseRequest: ReverseRequest,
        serial: String
    ): Result<Boolean> {
        return remoteDataSource.reverse(reverseRequest, serial)
    }

    /**
     * The Result holds a nullable ByteArray, so a success can still carry null and callers must
     * check both layers.
     */
    override suspend fun getFirmware(terminalModel: String): Result<ByteArray?> {
        return remoteDataSource.getFirmware(terminalModel)
    }

    override suspend fun firmwareUpdateStatus(firmware: FirmwareUpdateStatusRequest): Result<Boolean> {
        return remoteDataSource.firmwareUpdateStatus(firmware)
    }

    /**
     * Returns Transaction? inside the Result, unlike the non-null Transaction from
     * executeRefundCharge, and also takes the terminal serial.
     */
    override suspend fun smartRefundCharge(serial: String, refundRequest: RefundRequest): Result<Transaction?> {
        return remoteDataSource.smartRefundCharge(serial,refundRequest)
    }

    override suspend fun sendViergeConciliationReportInfo(viergeConciliationReportInfoList: List<ViergeConciliationReportInfo>): Result<Boolean> {
        return remoteDataSource.sendViergeConciliationReportInfo(viergeConciliationReportInfoList)
    }

    override suspend fun smartUpdateTerminal(request: UpdateTerminalRequest): Result<UpdateTerminalResponse> {
        return remoteDataSource.smartUpdateTerminal(request)
    }

    /**
     * Returns the Int from the local source without a Result wrapper, as do the other local reads.
     */
    override suspend fun deleteAllLocalBines(): Int {
        return localDataSource.deleteAllLocalBines()
    }

    override suspend fun insertLocalBines(bines: List<Bin>) {
        return localDataSource.insertLocalBines(bines)
    }

    override suspend fun getBinesCount(): Int {
        return localDataSource.getBinesCount()
    }

    /**
     * Despite the is prefix, the answer is an Int from the local source, passed back unchanged
     * with no conversion to Boolean.
     */
    override suspend fun isBinToBbvaPoints(cardBin: String): Int {
        return localDataSource.isBinToBbvaPoints(cardBin)
    }

    /**
     * The repository name adds Local, but it forwards to getRenewKeyBySlotAndTerminal with slotKey
     * before serial.
     */
    override suspend fun getLocalRenewKeyBySlotAndTerminal(slotKey: Int, serial: String): Int {
        return localDataSource.getRenewKeyBySlotAndTerminal(slotKey, serial)
    }

    /**
     * status, slotKey and serial keep this order when forwarded; status and slotKey are both Int,
     * so swapping them would still compile.
     */
    override suspend fun updateLocalRenewKeyBySlotAndTerminal(status: Int, slotKey: Int, serial: String) {
        return localDataSource.updateRenewKeyBySlotAndTerminal(status, slotKey, serial)
    }

    override suspend fun insertLocalMerchantDetails(merchant: Merchant,
                                              deviceInfo: ConnectedDeviceQ8,
                                              isTop: Boolean) {
        return localDataSource.insertMerchantDetails(merchant, deviceInfo, isTop)
    }

    override suspend fun getMerchantKeyNameBySlot(slotKey: Int): String {
        return localDataSource.getMerchantKeyNameBySlot(slotKey)
    }

    override suspend fun getPaymentPlans(bin: String, amount: Double): Result<List<Int>> {
        return remoteDataSource.getPaymentPlans(bin, amount)
    }

    override suspend fun getPaymentPlansWithoutBin(amount: Double): Result<List<Int>> {
        return remoteDataSource.getPaymentPlansWithoutBin(amount)
    }

    override suspend fun getTMSCertificate(): Result<TMSCertificate> {
        return remoteDataSource.getTMSCertificate()
    }

    override suspend fun updateDigitalSignature(
        serialNumber: String,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse> {
        return remoteDataSource.updateDigitalSignature(serialNumber, request)
    }

    /**
     * Here serial comes before slotKey, while the update below takes slotKey first and adds an Int
     * status, so its two Int arguments can be swapped without a compile error.
     */
    override suspend fun isMerchantSlotKeyValidated(serial: String, slotKey: Int): Boolean {
        return localDataSource.isMerchantSlotKeyValidated(serial, slotKey)
    }

    override suspend fun updateMerchantSlotKeyInjectedBySlot(slotKey: Int, serial: String, status: Int) {
        return localDataSource.updateMerchantSlotKeyInjectedBySlot(slotKey, serial, status)
    }

    override suspend fun insertConnectedDeviceInfo(connectedDeviceQ8: ConnectedDeviceQ8) {
        return localDataSource.insertConnectedDeviceInfo(connectedDeviceQ8)
    }

    /**
     * Both arguments are Strings, date first and serial second; passing them the other way round
     * would compile.
     */
    override suspend fun updateKeyInjectedDateBySerial(keyInjectedDate: String, serial: String) {
        return localDataSource.updateKeyInjectedDateBySerial(keyInjectedDate, serial)
    }

    override suspend fun getKeyInjectedDateBySerial(serial: String): String {
        return localDataSource.getKeyInjectedDateBySerial(serial)
    }
}
