/*
 * Declares the suspending remote calls for charges, refunds, reversals, merchant lookup, terminal
 * key setup, firmware, payment plans and terminal updates. Every call wraps its outcome in the
 * domain Result type, so callers unwrap success or failure from the returned value. Several calls
 * take the terminal serial as a separate argument beside their request object.
 */
package mx.lorneno.library.domain.datasource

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

interface EglobalRemoteDataSource {
    suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>>
    /**
     * isTop marks a tap-on-phone charge.
     */
    suspend fun executeCharge(
        serial: String,
        createCharge: CreateCharge,
        isTop: Boolean
    ): Result<Charge>
    /**
     * Takes only the request, while smartRefundCharge also takes a serial; both yield the same
     * Transaction type.
     */
    suspend fun executeRefundCharge(refundRequest: RefundRequest): Result<Transaction>
    suspend fun getMerchant(getMerchant: GetMerchant): Result<Merchant>
    suspend fun getRSAKeys(): Result<List<RSAKey>>
    suspend fun initializeKeys(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest
    ): Result<TerminalKeysResponse>

    /**
     * Takes the slot as a String, while the local data source uses an Int slotKey, so callers
     * convert between them.
     */
    suspend fun getRSAKeyBySlot(slot: String): Result<RSAKey>
    suspend fun updateTerminalCapacity(terminalCapacity: TerminalCapacity): Result<Boolean>
    /**
     * Needs a serial here, whereas the reverse in TransactionsRemoteDataSource takes only the
     * request; both return Result<Boolean>.
     */
    suspend fun reverse(reverseRequest: ReverseRequest, serial: String): Result<Boolean>
    /**
     * Delivers the firmware image as one ByteArray, so the whole image is held in memory.
     */
    suspend fun getFirmware(terminalModel: String): Result<ByteArray>
    suspend fun firmwareUpdateStatus(firmware: FirmwareUpdateStatusRequest): Result<Boolean>
    suspend fun getPaymentPlans(bin: String, amount: Double): Result<List<Int>>
    /**
     * Same result type as getPaymentPlans but asks by amount alone, for callers that have no card
     * bin.
     */
    suspend fun getPaymentPlansWithoutBin(amount: Double): Result<List<Int>>
    suspend fun smartRefundCharge(serial: String, refundRequest: RefundRequest): Result<Transaction>
    suspend fun sendViergeConciliationReportInfo(
        viergeConciliationReportInfoList: List<ViergeConciliationReportInfo>
    ): Result<Boolean>
    suspend fun smartUpdateTerminal(request: UpdateTerminalRequest): Result<UpdateTerminalResponse>
    suspend fun getTMSCertificate(): Result<TMSCertificate>
    suspend fun updateDigitalSignature(
        serialNumber: String,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse>
}
