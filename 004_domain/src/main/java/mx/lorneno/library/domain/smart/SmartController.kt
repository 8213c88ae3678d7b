/*
 * Contract for driving a smart POS terminal: initialisation and key injection, charges that report
 * progress through InternalSmartCallback, refunds, card reading, sale completion, printing, bins
 * and terminal data. Every method suspends, and all except insertLocalBines wrap their answer in
 * Result.
 */
package mx.lorneno.library.domain.smart

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.model.smart.request.FinishSaleRequest
import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest
import mx.lorneno.library.domain.model.smart.request.ReadCardRequest
import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.model.smart.request.SmartRefundChargeRequest
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard
import mx.lorneno.library.domain.model.smart.response.SmartDeviceInfo
import mx.lorneno.library.domain.model.smart.response.SmartFinishSale
import mx.lorneno.library.domain.model.smart.response.SmartInitResult
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

/**
 * Operations of the smart POS terminal. The smart use cases receive the controller as their first
 * argument.
 */
interface SmartController {
    suspend fun initSmart(): Result<SmartInitResult>
    suspend fun injectKeys(): Result<Boolean>
    /**
     * While this runs, smartCallback can receive NotifyUser or PayWithPoints states;
     * createChargePointsStep takes the same request type plus a withPoints choice.
     */
    suspend fun createCharge(
        chargeRequest: SmartChargeRequest,
        smartCallback: InternalSmartCallback
    ): Result<Charge>

    /**
     * withPoints says whether the charge redeems card points.
     */
    suspend fun createChargePointsStep(
        chargeRequest: SmartChargeRequest,
        smartCallback: InternalSmartCallback,
        withPoints: Boolean
    ): Result<Charge>

    suspend fun refundCharge(refundChargeRequest: SmartRefundChargeRequest): Result<Transaction>
    suspend fun cancelProcess(): Result<Boolean>
    suspend fun getDeviceInfo(): Result<SmartDeviceInfo>
    suspend fun printerLine(request: PrinterLineRequest): Result<Boolean>
    /**
     * The image arrives as a hex String, unlike printerLine's structured request.
     */
    suspend fun printImage(hexImage: String): Result<Boolean>
    /**
     * The returned SmartCard is the type that both SmartChargeRequest and SmartRefundChargeRequest
     * hold.
     */
    suspend fun readCard(readCardRequest: ReadCardRequest, isRefundRequest: Boolean): Result<SmartCard>
    suspend fun finishTransaction(request: FinishSaleRequest): Result<SmartFinishSale>
    /**
     * Takes no serial, unlike MerchantProfileRepository.getSerialEncrypt, which takes
     * serialNumber.
     */
    suspend fun getSerialEncrypt(): Result<SerialEncrypt>
    /**
     * Takes the same SmartChargeRequest as createCharge and answers only with a Boolean.
     */
    suspend fun canPayWithBbvaPoints(chargeRequest: SmartChargeRequest): Result<Boolean>
    suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>>
    /**
     * Takes the List<Bin> that getBines returns and is the only method here that returns no
     * Result.
     */
    suspend fun insertLocalBines(bines: List<Bin>)
    suspend fun getBinesCount(): Result<Int>
    suspend fun updateTerminal(request: UpdateTerminalRequest): Result<UpdateTerminalResponse>
    /**
     * Same signature as CertificateController.getTMSCertificate.
     */
    suspend fun getTMSCertificate(): Result<TMSCertificate>

    /**
     * Charges through the check-in flow; nothing reports progress while it runs.
     */
    suspend fun makeCheckIn(chargeRequest: SmartChargeRequest): Result<Charge>
    suspend fun updateDigitalSignature(
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse>
}
