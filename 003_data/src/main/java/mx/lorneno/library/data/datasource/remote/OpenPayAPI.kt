/*
 * Declares the Retrofit endpoints the library calls on the payment backend: payment links, card
 * charges and refunds, reversals, BIN tables and installment plans, terminal keys and firmware, QR
 * charges, shift and sales reports, remote configuration and terminal registration. It also
 * inherits six other API interfaces, so one client built from it exposes their methods too. Each
 * method is a suspend function returning a Retrofit Response, so an HTTP error status comes back
 * as a value that callers inspect, while network failures still throw. Most paths begin with the
 * literal text `${merchant.id}`: the backslash stops Kotlin templating, and no parameter here
 * fills that text.
 */
package mx.lorneno.library.data.datasource.remote

import mx.lorneno.library.data.datasource.remote.api.ReservationAPI
import mx.lorneno.library.data.datasource.remote.api.ShiftClosureAPI
import mx.lorneno.library.data.datasource.remote.api.ShiftClosurePeruAPI
import mx.lorneno.library.data.datasource.remote.api.SmartposAPI
import mx.lorneno.library.data.datasource.remote.api.TicketAPI
import mx.lorneno.library.data.datasource.remote.api.TransactionAPI
import mx.lorneno.library.data.datasource.remote.model.request.EmptyRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.CreateChargeRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.FirmwareUpdateStatusRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.GetMerchantRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.RefundChargeRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.ReverseRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.TerminalCapacityRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.TerminalKeysRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.UpdateDigitalSignatureRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.CreatePaymentLinkRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.UpdatePaymentLinkRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.qr.CreateQrRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.shift.ShiftReportRequest
import mx.lorneno.library.data.datasource.remote.model.request.smart.UpdateTerminalRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.taponphone.RegisterSmartphoneRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.tms.ProofOfLifeDto
import mx.lorneno.library.data.datasource.remote.model.request.transaction.SendVoucherRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport.ViergeConciliationReportInfoListRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.SerialEncryptResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.TransactionResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.BinResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.ChargeResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.MerchantResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.PlanResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RSAKeyResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TMSCertificateResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TerminalKeysResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.UpdateDigitalSignatureResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.paymentlink.PaymentLinkResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.qr.CreateQRResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.remoteConfigs.RemoteConfigsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.ReportResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.TipResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.TotalizedReportResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.CurrentShiftDetailsDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftDayResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftReportResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.smart.UpdateTerminalResponseDto

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OpenPayAPI : TransactionAPI, SmartposAPI, TicketAPI, ShiftClosureAPI,  ShiftClosurePeruAPI, ReservationAPI {

    /**
     * Response<Void> keeps only the status and headers, and any body the server sends is
     * discarded.
     */
    @POST("\${merchant.id}/terminals_with_out_ptid/send_voucher")
    suspend fun sendVoucher(@Body sendVoucherRequestDto:SendVoucherRequestDto): Response<Void>

    /**
     * Posts the link data as the body and returns the created link as parsed by the converter.
     */
    @POST("\${merchant.id}/checkouts")
   suspend fun createPaymentLink(
        @Body linkInfo: CreatePaymentLinkRequestDto
    ): Response<PaymentLinkResponseDto>

    /**
     * Every filter is nullable, and Retrofit leaves a query parameter out when its value is null,
     * so limit = 10, offset = 0 with the rest null sends only "checkouts?limit=10&offset=0".
     */
    @GET("\${merchant.id}/checkouts")
    suspend fun getAllPaymentLinks(
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("nameOrLastName") nameOrLastName: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("status") status: String?,
        @Query("serial") serial: String?
    ): Response<List<PaymentLinkResponseDto>>

    /**
     * Uses the same PUT path as updatePaymentLink; this variant carries the new status in the
     * query and only an EmptyRequestDto as body.
     */
    @PUT("\${merchant.id}/checkouts/{paymentLinkId}")
    suspend fun updatePaymentLinkStatus(
        @Path("paymentLinkId") paymentLinkId: String,
        @Query("status") status: String,
        @Body emptyRequest: EmptyRequestDto
    ): Response<PaymentLinkResponseDto>

    /**
     * Here status is non-null, so the query always carries it alongside the link data in the body.
     */
    @PUT("\${merchant.id}/checkouts/{paymentLinkId}")
    suspend fun updatePaymentLink(
        @Path("paymentLinkId") paymentLinkId: String,
        @Query("status") status: String,
        @Body linkInfo: UpdatePaymentLinkRequestDto
    ): Response<PaymentLinkResponseDto>

    /**
     * Fetches one link by id; the id fills the {paymentLinkId} segment.
     */
    @GET("\${merchant.id}/checkouts/{paymentLinkId}")
    suspend fun checkPaymentLink(@Path("paymentLinkId") paymentLinkId: String): Response<PaymentLinkResponseDto>

    /**
     * The ptid becomes a path segment, while a null source drops the source query entirely.
     */
    @POST("\${merchant.id}/terminals/{ptid}/charges")
    suspend fun executeCharge(
        @Path("ptid") ptid: String,
        @Query("source") source: String?,
        @Body chargeRequestDto: CreateChargeRequestDto
    ): Response<ChargeResponseDto>

    /**
     * One of three refund calls: this one has no terminal segment and sends an EmptyRequestDto,
     * while executeRefundCharge and smartRefundCharge send a RefundChargeRequestDto.
     */
    @POST("\${merchant.id}/charges/{transactionId}/refund")
    suspend fun refundCharge(
        @Path("transactionId") transactionId:String,
        @Body emptyRequest:EmptyRequestDto
    ): Response<TransactionResponseDto>

    /**
     * forceUpdate is non-null, so the query is always sent as "forceUpdate=true" or
     * "forceUpdate=false".
     */
    @GET("\${merchant.id}/terminals_with_out_ptid/bines")
    suspend fun getBines(@Query("forceUpdate") forceUpdate: Boolean): Response<List<BinResponseDto>>

    /**
     * Refund under terminals_with_out_ptid, with the refund details in the body.
     */
    @POST("\${merchant.id}/terminals_with_out_ptid/charges/{transactionId}/refund")
    suspend fun executeRefundCharge(
        @Path("transactionId") transactionId:String,
        @Body refundRequest:RefundChargeRequestDto
    ): Response<TransactionResponseDto>

    /**
     * This path starts with allowed-payments-msi rather than the merchant text. The Double amount
     * is written with its toString form: 250.5 gives "amount=250.5", 100.0 gives "amount=100.0",
     * and from 10,000,000 on it turns to exponent form such as "1.0E7".
     */
    @GET("allowed-payments-msi/terminals/\${merchant.id}/{bin}")
    suspend fun getPaymentPlans(@Path("bin") bin: String, @Query("amount") amount:Double): Response<PlanResponseDto>

    /**
     * Same lookup as getPaymentPlans without the {bin} segment.
     */
    @GET("allowed-payments-msi/terminals/\${merchant.id}")
    suspend fun getPaymentPlansWithoutBin( @Query("amount") amount:Double): Response<PlanResponseDto>

    /**
     * Uses POST, so the lookup criteria travel in the body rather than the query.
     */
    @POST("\${merchant.id}/terminals_with_out_ptid/merchant")
    suspend fun getMerchant(@Body getMerchantDto:GetMerchantRequestDto): Response<MerchantResponseDto>

    @GET("\${merchant.id}/terminals_with_out_ptid/rsa_key")
    suspend fun getRSAKeys():Response<List<RSAKeyResponseDto>>

    /**
     * The serial fills the path and the key data goes in the body.
     */
    @POST("\${merchant.id}/terminals/{serial}/keys")
    suspend fun initializeKeys(@Path("serial") serial:String,@Body terminalKeysRequestDto: TerminalKeysRequestDto): Response<TerminalKeysResponseDto>

    /**
     * The slot value fills the {slot_key} segment and returns a single key rather than the list
     * from getRSAKeys.
     */
    @GET("\${merchant.id}/terminals_with_out_ptid/rsa_key/{slot_key}")
    suspend fun getRSAKeyBySlot(@Path("slot_key") slotKey:String): Response<RSAKeyResponseDto>

    @POST("\${merchant.id}/terminals_with_out_ptid/terminal_capacity")
    suspend fun updateTerminalCapacity(@Body terminalCapacity: TerminalCapacityRequestDto): Response<RSAKeyResponseDto>

    /**
     * Overloaded with the one-argument reverse below; Kotlin picks by the argument list, and this
     * one posts under terminals/{serial}/reverses.
     */
    @POST("\${merchant.id}/terminals/{serial}/reverses")
    suspend fun reverse(@Path("serial") serial: String,@Body reverseRequest: ReverseRequestDto): Response<Void>

    @GET("\${merchant.id}/terminals_with_out_ptid/firmware/{terminal_model}")
    @Headers("Content-Type:application/octet-stream")
    suspend fun getFirmware(@Path("terminal_model") terminalModel: String): Response<ResponseBody>

    @POST("\${merchant.id}/qr/charge")
    suspend fun createQR(@Body createQRRequest: CreateQrRequestDto): Response<CreateQRResponseDto>

    /**
     * Reports installation status with PUT and reads back no body.
     */
    @PUT("\${merchant.id}/terminals/{serial}/firmware-status-installation")
    suspend fun firmwareUpdateStatus(@Path("serial") serial: String, @Body firmware: FirmwareUpdateStatusRequestDto): Response<Void>

    /**
     * date has a default and comes before terminalSerial, so callers skipping it must name the
     * serial, as in getDayDetails(terminalSerial = "A1"); the empty default is not null, so
     * endDate is still sent with no value.
     */
    @GET("\${merchant.id}/totalizedShift")
    suspend fun getDayDetails(
        @Query(value = "endDate") date: String = "",
        @Query(value = "serial") terminalSerial: String): Response<ShiftDayResponseDto>

    @GET("\${merchant.id}/configs")
    suspend fun getRemoteConfigs(): Response<RemoteConfigsResponseDto>

    /**
     * The Int shift fills the path, so shift = 3 gives ".../3/total/shift/amount"; endDate behaves
     * as in getDayDetails.
     */
    @GET("\${merchant.id}/{shiftValue}/total/shift/amount")
    suspend fun getCurrentShiftDetails(
        @Path(value = "shiftValue") shift: Int,
        @Query(value = "endDate")date: String = "",
        @Query(value = "serial") serial: String
    ): Response<CurrentShiftDetailsDto>

    @GET("\${merchant.id}/reports/detailed/tip")
    suspend fun getTipsReport(
        @Query("endDate") date: String,
        @Query("serial") serial: String
    ): Response<TipResponseDto>

    /**
     * Report criteria go in a POST body rather than query values.
     */
    @POST("\${merchant.id}/reports/shift")
    suspend fun getShiftReport(@Body body: ShiftReportRequest): Response<ShiftReportResponseDto>

    /**
     * Takes a "date" query, while getTipsReport, getReport and getDayDetails use "endDate".
     */
    @GET("\${merchant.id}/reports/total-sale")
    suspend fun getTotalizedReport(
        @Query("date") date: String,
        @Query("serial") serial: String
    ): Response<TotalizedReportResponseDto>

    @GET("\${merchant.id}/reports/detailed")
    suspend fun getReport(
        @Query("endDate") date: String,
        @Query("serial") serial: String
    ): Response<ReportResponseDto>

    /**
     * Posts to the bare terminals path under the merchant text and reads back no body.
     */
    @POST("\${merchant.id}/terminals")
    suspend fun registerSmartphone(@Body registerSmartphoneRequestDto: RegisterSmartphoneRequestDto): Response<Void>

    @POST("\${merchant.id}/terminals/{serial}/charges/{transactionId}/refund")
    suspend fun smartRefundCharge(
        @Path("serial") serial: String,
        @Path("transactionId") transactionId: String,
        @Body refundRequest: RefundChargeRequestDto
    ): Response<TransactionResponseDto>

    /**
     * Posts the list DTO to sdk_events/card_reading and reads back no body.
     */
    @POST("\${merchant.id}/sdk_events/card_reading")
    suspend fun sendViergeConciliationReportInfo(
        @Body viergeConciliationReportInfoListRequestDto: ViergeConciliationReportInfoListRequestDto
    ): Response<Void>

    /**
     * Has no merchant prefix, so it resolves against the base URL alone, as does getSerialEncrypt.
     */
    @GET("key/presigned")
    suspend fun getTMSCertificate(): Response<TMSCertificateResponseDto>

    /**
     * The value is sent under the query name "serie".
     */
    @GET("encryption/serial")
    suspend fun getSerialEncrypt(@Query("serie") serie: String): Response<SerialEncryptResponseDto>

    @POST("\${merchant.id}/terminals_operations/activation")
    suspend fun smartUpdateTerminal(@Body request: UpdateTerminalRequestDto): Response<UpdateTerminalResponseDto>

    /**
     * Overload without a serial, posting to terminals/charges/reverse.
     */
    @POST("\${merchant.id}/terminals/charges/reverse")
    suspend fun reverse(@Body reverseRequest: ReverseRequestDto): Response<Void>

    /**
     * The serial fills {serialNumber}; unlike the other signature-free calls this uses PUT and
     * returns a parsed response.
     */
    @PUT("\${merchant.id}/terminals/{serialNumber}/charges/signature")
    suspend fun updateDigitalSignature(
        @Path("serialNumber") serialNumber: String,
        @Body request: UpdateDigitalSignatureRequestDto
    ): Response<UpdateDigitalSignatureResponseDto>

    /**
     * Response<Unit> makes Retrofit discard the body and keep only status and headers.
     */
    @POST("\${merchant.id}/terminal/proof-life")
    suspend fun sendProofOfLife(@Body request: ProofOfLifeDto): Response<Unit>

}
