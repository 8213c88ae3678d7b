/*
 * Runs card payments, refunds, key loading, printing and device setup on a smart POS terminal by
 * pairing calls to a terminal SDK wrapper with remote use cases. SmartControllerImpl implements
 * SmartController, and initSmart must run first: it creates the shared companion smartSdkWrapper
 * and stores deviceSerial, which most other methods need. A charge goes from mapped card data
 * through buildChargeRequest and createChargeUseCase; reviewChargeServiceResponse then injects any
 * issuer scripts and closes the terminal transaction with a C54 host response, and
 * validateE2exists checks the card's final reply. The fields transactionResponseCode and
 * transactionFailed carry state between those steps, and many failure paths call applyReverse to
 * send a reversal through asyncExecutor.
 */
package mx.lorneno.library.data.smart

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.math.BigDecimal

import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Q8Response
import mx.lorneno.library.data.bluetooth.eglobal.model.SimpleCommandResponse
import mx.lorneno.library.data.bluetooth.eglobal.model.W0Response
import mx.lorneno.library.data.bluetooth.eglobal.model.W3Response
import mx.lorneno.library.data.datasource.remote.model.response.TransactionErrorResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.EmvTerminalDataResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToLocalEmvTerminalData
import mx.lorneno.library.data.mapper.smart.mapToCard
import mx.lorneno.library.data.mapper.smart.mapToCardInfo
import mx.lorneno.library.data.mapper.smart.mapToFinishSaleSmartRequest
import mx.lorneno.library.data.mapper.smart.mapToSmartFinishSale
import mx.lorneno.library.data.smart.di.SmartDependenciesProvider
import mx.lorneno.library.data.smart.model.Z10SmartResponse
import mx.lorneno.library.data.smart.model.response.C51SmartResponse
import mx.lorneno.library.data.smart.model.response.C54SmartResponse
import mx.lorneno.library.data.util.ChargeUtils
import mx.lorneno.library.data.util.CommandConstants
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.data.util.EmvTagsUtils
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.data.util.RefundChargeUtils
import mx.lorneno.library.data.util.SmartUtils
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EmvTerminalData
import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.InternalSmartCallbackStates
import mx.lorneno.library.domain.model.smart.InternalSmartNotifyUserItem
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.model.smart.request.FinishSaleRequest
import mx.lorneno.library.domain.model.smart.request.InsertAPNRequest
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
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.usecase.eglobal.CanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesCountUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetTMSCertificateUseCase
import mx.lorneno.library.domain.usecase.eglobal.InitializeKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.SmartRefundChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.SmartUpdateTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateDigitalSignatureUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.smart.GetRemoteSerialEncryptUseCase
import mx.lorneno.library.domain.usecase.transaction.ReverseChargeUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getFailureError
import mx.lorneno.library.domain.util.getSuccessData

/**
 * Controller for one terminal session. It keeps mutable per-charge state in
 * transactionResponseCode and transactionFailed, so two charges running at the same time on one
 * instance would overwrite each other's values. Key injection takes one of two sequences depending
 * on isProdEnv. Remote failures are logged through sendLogsToRapid7 and then mapped to domain
 * Error values.
 */
internal class SmartControllerImpl(
    private val context: Context,
    private val gson: Gson,
    private val isProdEnv: Boolean,
    private val initializeKeysUseCase: InitializeKeysUseCase,
    private val createChargeUseCase: CreateChargeUseCase,
    private val merchantId: String,
    private val currencyCode: String,
    private val smartRefundChargeUseCase: SmartRefundChargeUseCase,
    private val canPayWithBbvaPointsUseCase: CanPayWithBbvaPointsUseCase,
    private val getBinesUseCase: GetBinesUseCase,
    private val insertLocalBinesUseCase: InsertBinesUseCase,
    private val getRemoteSerialEncryptUseCase: GetRemoteSerialEncryptUseCase,
    private val getBinesCountUseCase: GetBinesCountUseCase,
    private val smartUpdateTerminalUseCase: SmartUpdateTerminalUseCase,
    private val getTMSCertificateUseCase: GetTMSCertificateUseCase,
    internal val reverseChargeUseCase: ReverseChargeUseCase,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val integratorTags: IntegratorTags,
    private val updateDigitalSignatureUseCase: UpdateDigitalSignatureUseCase,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository,
    private val asyncExecutor: AsyncExecutor
) : SmartController {

    /**
     * Set only by a successful initSmart from the Q8 device reply. While it is null,
     * handleSmartCharge, refundCharge, makeCheckIn, getSerialEncrypt and updateDigitalSignature
     * return Error.SmartNotInitialized, and log entries carry an empty deviceId.
     */
    @VisibleForTesting
    var deviceSerial: String? = null
    /**
     * Host response code of the charge in progress, written by setTransactionResponseCode ("00"
     * when no gateway code is present). manageChargeC54Response reads it to decide whether to
     * reverse, and validateE2exists reads it to detect a rejected cryptogram. validateE2exists
     * clears it back to "" after a rejection.
     */
    var transactionResponseCode: String = ""
    /**
     * Set to true when the C54 command fails, and read by validateE2exists so that a charge cannot
     * report success after that failure. executeCharge resets it to false at the start of every
     * charge, so a failure from an earlier charge does not carry over.
     */
    var transactionFailed: Boolean = false

    /**
     * Fixed APN settings that ensureCustomApnIfNeeded writes to the terminal. Its apn value must
     * match the string that ensureCustomApnIfNeeded compares against. If the two differ, the check
     * never matches and the APN is rewritten on every initSmart.
     */
    private fun buildInsertApnRequest(): InsertAPNRequest = InsertAPNRequest(
        baseName = "custom",
        apn = "apn.example",
        mnc = "",
        mcc = "",
        user = "",
        password = "",
        address = "",
        currentStatus = "",
        tag = "",
        mms = "",
        imageServerCode = "334",
        psCode = "020",
        types = "3",
        networkType = "default",
        mobileClientMode = "IPV4",
        ipType = "IPV4"
    )

    /**
     * Shared path for createCharge and createChargePointsStep. It first checks that initSmart has
     * run, then shows the LOADING notice, maps the read card to C51 data, builds the request and
     * hands it to executeCharge. The two INFO logs around the build step go through asyncExecutor,
     * so the build does not wait on logging.
     */
    private suspend fun handleSmartCharge(chargeRequest: SmartChargeRequest, smartCallback: InternalSmartCallback, withPoints: Boolean): Result<Charge> {
        // Returns before any callback or network call when no serial is stored, so an
        // uninitialised controller shows no loading notice.
        val deviceSerialNumber: String = deviceSerial ?: return Result.Failure(Error.SmartNotInitialized)
        smartCallback.execute(InternalSmartCallbackStates.NotifyUser(notifyUserItem = InternalSmartNotifyUserItem.LOADING))
        val response: C51Response = chargeRequest.smartCard.mapToCardInfo()
        asyncExecutor.run { sendLogsToRapid7(message = "BUILD_CHARGE_REQUEST_STARTED", actionType = "SMART_POS_CREATE_CHARGE", severity = "INFO") }
        // withPoints ends up as useCardPoints in the request. The same C51 data is passed on to
        // executeCharge, which puts the masked PAN and card label into any error it returns.
        val charge: CreateCharge = buildChargeRequest(chargeRequest = chargeRequest, cardResult = response, serial = deviceSerialNumber, useCardPoints = withPoints)
        asyncExecutor.run { sendLogsToRapid7(message = "BUILD_CHARGE_REQUEST_FINISHED", actionType = "SMART_POS_CREATE_CHARGE", severity = "INFO") }
        return executeCharge(deviceSerial = deviceSerialNumber, createCharge = charge, smartCallback = smartCallback, cardResult = response)
    }

    /**
     * Charged amount is the base amount plus the tip, with the tip converted to BigDecimal from
     * its string form. For example, an amount of 100.00 with a tip of 15 gives 115.00, and a
     * request with no tip or a null tip amount adds BigDecimal.ZERO. The tip object is also passed
     * separately, so ChargeUtils receives both the total and the tip itself.
     */
    private fun buildChargeRequest(chargeRequest: SmartChargeRequest, cardResult: C51Response, serial: String, useCardPoints: Boolean = false): CreateCharge = ChargeUtils.createChargeRequest(
        context = context,
        amount = chargeRequest.amount + (chargeRequest.tip?.amount?.let { amount -> BigDecimal(amount.toString()) } ?: BigDecimal.ZERO),
        serial = serial,
        slotKey = CommandConstants.SMART_SLOT,
        orderId = chargeRequest.orderId,
        description = chargeRequest.description,
        plan = chargeRequest.plan,
        cardInfoC51 = cardResult,
        useCardPoints = useCardPoints,
        tip = chargeRequest.tip,
        hotelTokens = chargeRequest.hotelTokens
    )

    /**
     * Sends the charge to the host and closes the terminal side for each outcome. On success, the
     * EMV data goes through reviewChargeServiceResponse. On an Error.Server reply, the error body
     * is parsed for host and EMV details. On timeout, 502, 503 or 500, a reversal is sent with
     * reason 68 and the card is told the host is unavailable. Any other failure reverses and
     * closes with an empty gateway response.
     */
    private suspend fun executeCharge(deviceSerial: String, createCharge: CreateCharge, smartCallback: InternalSmartCallback?, cardResult: C51Response): Result<Charge> {
        // Cleared before each host call so validateE2exists only sees a C54 failure from this
        // charge.
        transactionFailed = false
        // isTop is always false on this path. The serial comes from the caller rather than the
        // field, so the value already checked by handleSmartCharge or makeCheckIn is the one used.
        val chargeApiResult: Result<Charge> = createChargeUseCase.invoke(serial = deviceSerial, createCharge = createCharge, isTop = false)
        return when (chargeApiResult) {
            is Result.Success<Charge> -> {
                val chargeResponse: Charge = chargeApiResult.getSuccessData()
                val emvTerminalData: EmvTerminalData? = chargeResponse.emvTerminalData

                // Approved host reply. gatewayResponseDto is null here, so
                // setTransactionResponseCode records "00", and the C54 status comes from whether
                // the charge carries an authorization and issuer auth data.
                reviewChargeServiceResponse(
                    createCharge = createCharge,
                    chargeResponse = chargeResponse,
                    emvTerminalData = emvTerminalData,
                    gatewayResponseDto = null,
                    smartCallback = smartCallback
                )
            }

            is Result.Failure -> {
                // Only Error.Server carries a body worth parsing. The listed HTTP-style errors and
                // every other error type each send a reversal without reading a body.
                when (chargeApiResult.error) {
                    is Error.Server -> {
                        // An absent error body becomes an empty string. Gson then yields null for
                        // it, so the parser keeps its default code of 700.
                        parseResponseOnChargeNoSuccess(
                            errorBody = chargeApiResult.error.errorBody.orEmpty(),
                            cardResult = cardResult,
                            createCharge = createCharge,
                            smartCallback = smartCallback
                        )
                    }

                    is Error.TimeOut,
                    is Error.BadGateway,
                    is Error.ServiceUnavailable,
                    is Error.InternalServer -> {
                        // isTimeOut is true, but because reasonReverse is 68 (greater than zero)
                        // applyReverse sets 68 and ignores the timeout flag. The call returns
                        // right away, because the reversal runs inside asyncExecutor.
                        applyReverse(orderId = createCharge.orderId, isTimeOut = true, reasonReverse = 68, internalFolio = createCharge.hotelTokensRequest?.internalFolio)
                        // Tells the card the host did not answer, using the SmartUtils constants,
                        // so the chip can end its transaction. The C54 result is discarded: the
                        // caller always gets the 771 error, whatever the terminal replies.
                        commandInjectionC54(hostStatus = SmartUtils.HOST_STATUS_02, responseCode = SmartUtils.RESPONSE_CODE_00, issuerAuthData = SmartUtils.ISSUER_AUTH_DATA_9100, authorization = "")
                        // Fixed code "771" with the masked PAN and card label from the C51 data,
                        // so the caller can show which card was involved.
                        Result.Failure(
                            error = Error.SmartChargeError(
                                code = "771",
                                description = "Server errors",
                                maskedPan = cardResult.pan,
                                labelCard = EmvTagsUtils.getSmartInfoLabelCard(cardResult = cardResult)
                            )
                        )
                    }
                    else -> {
                        // Default reason 0 with isTimeOut true means applyReverse leaves
                        // reasonReverse unset and keeps whatever ReverseRequest defaults to.
                        applyReverse(orderId = createCharge.orderId, isTimeOut = true, internalFolio = createCharge.hotelTokensRequest?.internalFolio)
                        // A GatewayResponseDto built with its defaults stands in for the missing
                        // host reply. Because it is non-null,
                        // validateIssuerAuthDataToInjectCommandC54 takes its gateway branch, and
                        // the host status depends on this DTO's code.
                        val gatewayResponseDto = GatewayResponseDto()
                        // Must run before the C54 call so transactionResponseCode matches the
                        // gateway object passed next.
                        setTransactionResponseCode(gatewayResponseDto)
                        // Closes the card transaction directly and skips manageChargeC54Response,
                        // so neither an E2 check nor a second reversal happens on this path.
                        validateIssuerAuthDataToInjectCommandC54(issuerAuthData = null, authorization = "", gatewayResponse = gatewayResponseDto)
                        Result.Failure(
                            error = Error.SmartChargeError(
                                code = "6",
                                description = "Timeout",
                                maskedPan = cardResult.pan,
                                labelCard = EmvTagsUtils.getSmartInfoLabelCard(cardResult = cardResult)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads a failed charge's JSON error body, closes the terminal transaction with whatever EMV
     * data the host returned, and builds the error for the caller. Example: body {code: 12,
     * description: "x"} with a gateway code other than "65" returns SmartChargeError("12", "x"),
     * while gateway code "65" returns RejectedByProcessor instead. The result of
     * reviewChargeServiceResponse is discarded here, and the failure returned is always built by
     * this method.
     */
    internal suspend fun parseResponseOnChargeNoSuccess(errorBody: String, cardResult: C51Response, createCharge: CreateCharge, smartCallback: InternalSmartCallback? = null): Result<Charge> {
        // Default when the body has no code entry or cannot be parsed at all.
        var errorCode: Int = 700
        var errorDescription: String = ""
        val transactionErrorResponseDto: TransactionErrorResponseDto?
        try {
            // A new Gson instance is used here rather than the injected gson. Empty input parses
            // to null, which the check below allows for.
            val parseError = Gson().fromJson(errorBody, JsonObject::class.java)
            // The description entry wins over the message entry when both are present. A
            // non-numeric code or a non-string value throws inside asInt or asString and goes to
            // the catch block.
            if (parseError != null) {
                if (parseError.has(SmartUtils.ERROR_CODE_ENTRY)) {
                    errorCode = parseError.get(SmartUtils.ERROR_CODE_ENTRY).asInt
                }
                if (parseError.has(SmartUtils.DESCRIPTION_ENTRY)) {
                    errorDescription = parseError.get(SmartUtils.DESCRIPTION_ENTRY).asString
                } else if (parseError.has(SmartUtils.MESSAGE_ENTRY)) {
                    errorDescription = parseError.get(SmartUtils.MESSAGE_ENTRY).asString
                }
            }
            // Second parse of the same body into the typed DTO. If it throws, the code and
            // description already read above are kept for the error.
            transactionErrorResponseDto = SmartUtils.parseTransactionEntryErrorCharge(errorBody)
        } catch (e: Exception) {
            // Even when the body cannot be parsed, the card still has to be closed. With every
            // argument null, the C54 call falls through to host status "01", response code "01"
            // and issuer data "9100".
            reviewChargeServiceResponse(createCharge = createCharge, chargeResponse = null, emvTerminalData = null, gatewayResponseDto = null, smartCallback = smartCallback)
            return Result.Failure(error = Error.SmartChargeError(code = errorCode.toString(), description = errorDescription, maskedPan = cardResult.pan, labelCard = EmvTagsUtils.getSmartInfoLabelCard(cardResult = cardResult)))
        }

        // Each step of this chain may be null. In that case the C54 is built from authorization
        // alone, and since chargeResponse is null that authorization is empty.
        val gatewayResponseDto: GatewayResponseDto? = transactionErrorResponseDto?.gatewayResponseDto
        val emvTerminalDataResponseDto: EmvTerminalDataResponseDto? = gatewayResponseDto?.emvTerminalDataResponse
        val emvTerminalData: EmvTerminalData? = emvTerminalDataResponseDto?.mapToLocalEmvTerminalData()
        // Runs before the processor-code check, so the card is closed and any scripts are injected
        // even for code "65".
        reviewChargeServiceResponse(
            createCharge = createCharge,
            chargeResponse = null,
            emvTerminalData = emvTerminalData,
            gatewayResponseDto = gatewayResponseDto,
            smartCallback = smartCallback
        )

        // Processor code "65" gets its own error type. It also makes the C54 host status "00" in
        // validateIssuerAuthDataToInjectCommandC54.
        gatewayResponseDto?.code?.let { processorCode ->
            if (processorCode == "65") {
                return Result.Failure(error = Error.RejectedByProcessor(code = processorCode, description = errorDescription))
            }
        }

        return Result.Failure(error = Error.SmartChargeError(code = errorCode.toString(), description = errorDescription, maskedPan = cardResult.pan, labelCard = EmvTagsUtils.getSmartInfoLabelCard(cardResult = cardResult)))
    }

    /**
     * Production key load, first step. It asks the terminal for random key material (Z10), sends
     * the tokens to initializeKeysUseCase and passes the reply to injectKeysZ11, which then runs
     * the PIN-online sequence. Each failure logs, clears the terminal process and returns the
     * original error unchanged.
     */
    internal suspend fun injectKeysZ10(): Result<Boolean> {
        // Captured at entry, so the frames logged for a later failure point at this method instead
        // of at the logging code.
        val stackTraceStackElementArray = Thread.currentThread().stackTrace
        // Uses the companion wrapper, so initSmart must have run; otherwise the lateinit access
        // throws.
        val z10Result = smartSdkWrapper.getRandomKeyZ10()
        //Save to report log to Rapid 7
        if (z10Result is Result.Failure) {
            val msgRapid7 = "INJECT_KEY_Z10--" + "${z10Result.error.code}-" + "${z10Result.error.message}-" + "${z10Result.error.errorBody}"
            sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMARTPOS_REQUEST_RANDOM_KEY_Z10")
            smartSdkWrapper.clearAllProcess()
            return Result.Failure(error = z10Result.error)
        }
        // The serial sent to the host comes from the Z10 reply, not from deviceSerial.
        val data: Z10SmartResponse = z10Result.getSuccessData<Z10SmartResponse>()
        val request = TerminalKeysRequest(
            tokenEs = data.tokenEs,
            tokenEw = data.tokenEw,
            slotKey = CommandConstants.SMART_SLOT
        )
        // The slot key is always CommandConstants.SMART_SLOT for this request.
        return when (val initializeKeysResult: Result<TerminalKeysResponse> = initializeKeysUseCase.invoke(serial = data.serial, terminalKeysRequest = request)) {
            is Result.Success<TerminalKeysResponse> -> injectKeysZ11(initializeKeysResponse = initializeKeysResult.getSuccessData())

            is Result.Failure -> {
                //Save to report log to Rapid 7
                val msgRapid7 = "INJECT_KEY_Z10--" + "${initializeKeysResult.error.code}-" + "${initializeKeysResult.error.message}-" + "${initializeKeysResult.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMARTPOS_REQUEST_RANDOM_KEY_Z10")
                smartSdkWrapper.clearAllProcess()
                Result.Failure(error = initializeKeysResult.error)
            }
        }
    }

    /**
     * Second production step. It loads the host's key reply into the terminal (Z11), and on
     * success continues straight into injectKeysForPinOnline. As a result, the whole production
     * sequence is one chain of calls, and its result is the result of the last step.
     */
    internal suspend fun injectKeysZ11(initializeKeysResponse: TerminalKeysResponse):
        Result<Boolean> {
        val stackTraceStackElementArray = Thread.currentThread().stackTrace
        // A failure here stops the chain before any PIN-online keys are requested.
        return when (val injectKeysZ11Result: Result<SimpleCommandResponse> = smartSdkWrapper.injectKeysZ11(initializeKeysResponse)) {
            is Result.Success<SimpleCommandResponse> -> injectKeysForPinOnline()

            is Result.Failure -> {
                //Save to report log to Rapid 7
                val msgRapid7 = "INJECT_KEY_Z11--" + "${injectKeysZ11Result.error.code}-" + "${injectKeysZ11Result.error.message}-" + "${injectKeysZ11Result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMART_POS_INJECT_KEY_Z11")
                smartSdkWrapper.clearAllProcess()
                Result.Failure(error = injectKeysZ11Result.error)
            }
        }
    }

    /**
     * Non-production key load. It runs Z12 twice, first for Z12_SMART_SLOT and then for
     * Z12_SMART_SLOT_PIN_ONLINE, with no host call in between. If the first call fails, the second
     * never runs.
     */
    internal suspend fun injectKeysZ12(): Result<Boolean> {
        val stackTraceStackElementArray = Thread.currentThread().stackTrace
        // The suffix 03 in the variable name is only a label. The key type comes from
        // CommandConstants.Z12_SMART_SLOT.
        val z12Result03 = smartSdkWrapper.injectKeysZ12(keyType = CommandConstants.Z12_SMART_SLOT)

        if (z12Result03 is Result.Failure) {
            //Save to report log to Rapid 7
            val msgRapid7 = "INJECT_KEY_Z12--" + "${z12Result03.error.code}-" + "${z12Result03.error.message}-" + "${z12Result03.error.errorBody}"
            sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMART_POS_INJECT_KEY_Z12")
            smartSdkWrapper.clearAllProcess()
            return Result.Failure(error = z12Result03.error)
        }

        // Success of this second call alone decides the final Result.Success(true).
        return when (val injectKeysZ12Result: Result<SimpleCommandResponse> = smartSdkWrapper.injectKeysZ12(keyType = CommandConstants.Z12_SMART_SLOT_PIN_ONLINE)) {
            is Result.Success<SimpleCommandResponse> -> Result.Success(true)

            is Result.Failure -> {
                //Save to report log to Rapid 7
                val msgRapid7 = "INJECT_KEY_Z12--" + "${injectKeysZ12Result.error.code}-" + "${injectKeysZ12Result.error.message}-" + "${injectKeysZ12Result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMART_POS_INJECT_KEY_Z12")
                smartSdkWrapper.clearAllProcess()
                Result.Failure(error = injectKeysZ12Result.error)
            }
        }
    }

    /**
     * Last production step, which repeats the Z10 pattern for the PIN-online keys: random key
     * material from Z14, a host exchange through initializeKeysUseCase, then loading the reply
     * with Z15. Each of the three failure points logs under its own action type and clears the
     * terminal process.
     */
    private suspend fun injectKeysForPinOnline(): Result<Boolean> {
        val stackTraceStackElementArray = Thread.currentThread().stackTrace
        // The reply is read as Z10SmartResponse, the same type as the Z10 call returns, so both
        // give the serial and tokens in the same form.
        val z14Result = smartSdkWrapper.getRandomKeyZ14PinOnline()
        // Save to report log to Rapid 7
        if (z14Result is Result.Failure) {
            val msgRapid7 = "INJECT_KEYS_PIN_ONLINE--" + "${z14Result.error.code}-" + "${z14Result.error.message}-" + "${z14Result.error.errorBody}"
            sendLogsToRapid7(
                stackTraceStackElementArray,
                message = msgRapid7,
                actionType = "SMART_POS_GET_RANDOM_KEY_PIN_ONLINE_Z14"
            )
            smartSdkWrapper.clearAllProcess()
            return Result.Failure(error = z14Result.error)
        }
        val data: Z10SmartResponse = z14Result.getSuccessData<Z10SmartResponse>()
        val request = TerminalKeysRequest(
            tokenEs = data.tokenEs,
            tokenEw = data.tokenEw,
            slotKey = CommandConstants.SMART_SLOT
        )
        // The request still names CommandConstants.SMART_SLOT. The PIN-online difference comes
        // only from the terminal commands used around this call.
        return when (val initializeKeysResult: Result<TerminalKeysResponse> =
            initializeKeysUseCase.invoke(
                serial = data.serial,
                terminalKeysRequest = request
            )) {
            is Result.Success<TerminalKeysResponse> -> {
                val terminalKeysResponse = initializeKeysResult.getSuccessData()
                // Loads the host's PIN-online key reply into the terminal. The Boolean result is
                // true only when this call succeeds.
                val injectKeysPinOnlineResult =
                    smartSdkWrapper.injectKeysZ15PinOnline(initializeKeysResponse = terminalKeysResponse)
                when (injectKeysPinOnlineResult) {
                    is Result.Success<SimpleCommandResponse> -> {
                        Result.Success(true)
                    }

                    is Result.Failure -> {
                        //Save to report log to Rapid 7
                        val msgRapid7 = "INJECT_KEYS_PIN_ONLINE--" + "${injectKeysPinOnlineResult.error.code}-" + "${injectKeysPinOnlineResult.error.message}-" + "${injectKeysPinOnlineResult.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_INJECT_KEYS_PIN_ONLINE_Z15"
                        )
                        smartSdkWrapper.clearAllProcess()
                        Result.Failure(error = injectKeysPinOnlineResult.error)
                    }
                }
            }

            is Result.Failure -> {
                //Save to report log to Rapid 7
                val msgRapid7 = "INJECT_KEYS_PIN_ONLINE--" + "${initializeKeysResult.error.code}-" + "${initializeKeysResult.error.message}-" + "${initializeKeysResult.error.errorBody}"
                sendLogsToRapid7(
                    stackTraceStackElementArray,
                    message = msgRapid7,
                    actionType = "SMART_POS_INITIALIZE_KEYS"
                )
                smartSdkWrapper.clearAllProcess()
                Result.Failure(error = initializeKeysResult.error)
            }
        }
    }

    /**
     * Sends issuer scripts to the card through the wrapper. On failure it logs, clears the
     * terminal process and returns the wrapper's error. reviewChargeServiceResponse logs that
     * failure again under its own action type and then sends a reversal.
     */
    internal suspend fun injectScripts(scripts: Array<String>): Result<SimpleCommandResponse> {
        asyncExecutor.run { sendLogsToRapid7(message = "INJECT_SCRIPTS_STARTED", actionType = "SMART_POS_INJECT_SCRIPTS", severity = "INFO") }
        // The start log is handed to asyncExecutor, while the failure log below is awaited before
        // the process is cleared.
        return when (val result = smartSdkWrapper.injectScripts(scripts)) {
            is Result.Success -> {
                asyncExecutor.run { sendLogsToRapid7(message = "INJECT_SCRIPTS_FINISHED", actionType = "SMART_POS_INJECT_SCRIPTS", severity = "INFO") }
                Result.Success(data = result.getSuccessData())
            }

            is Result.Failure -> {
                // Save to report log to Rapid 7
                val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                val msgRapid7: String = "INJECT_SCRIPTS-" + "-${result.error.code}" + "-${result.error.message}" + "-${result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray = stackTraceStackElementArray, message = msgRapid7, actionType = "SMART_POS_INJECT_SCRIPTS")
                // Clears the pending terminal process before returning, so the caller does not
                // inherit a half-finished command.
                smartSdkWrapper.clearAllProcess()
                Result.Failure(error = result.error)
            }
        }
    }

    /**
     * Read from connectionRepository on every log. It is not the merchantId constructor argument,
     * which goes only to the SDK wrapper.
     */
    private suspend fun getMerchantId(): String = connectionRepository.getMerchantId()

    /**
     * Builds one log entry and sends it through rapid7LoggerUseCase. Severity defaults to ERROR,
     * and INFO progress messages pass it explicitly. A null stack trace, as in the progress logs,
     * is passed on to LogUtils unchanged. Every call suspends on getMerchantId, so callers that
     * must not wait wrap it in asyncExecutor.
     */
    @VisibleForTesting
    suspend fun sendLogsToRapid7(stackTraceElementArray: Array<StackTraceElement>? = null, message: String, actionType: String, severity: String = "ERROR") {
        rapid7LoggerUseCase.invoke(
            rapid7LoggerLog = LogUtils.createRapid7LoggerLog(
                packageName = PACKAGE_NAME,
                stackTraceElementArray = stackTraceElementArray,
                integratorTags = integratorTags,
                merchantId = getMerchantId(),
                message = message,
                actionType = actionType,
                deviceId = deviceSerial.orEmpty(),
                appVersion = deviceInfo.appVersion,
                severity = severity
            )
        )
    }

    /**
     * Creates the SDK and wrapper, stores the device serial and makes sure the custom APN is in
     * place. Because smartSdkWrapper lives in the companion object, a call on any instance
     * replaces the wrapper for every instance. A failed device-info read returns Error.Unknown and
     * leaves deviceSerial as it was.
     */
    override suspend fun initSmart(): Result<SmartInitResult> {
        // SmartDependenciesProvider builds a new SDK object on each initSmart.
        val sdk = SmartDependenciesProvider.provideA920Sdk(context)
        // merchantId and currencyCode are fixed into the wrapper here, so changing them needs
        // another initSmart.
        smartSdkWrapper = SmartDependenciesProvider.providePinPadSdkWrapper(
            smartSdk = sdk,
            gson = gson,
            merchantId = merchantId,
            currencyCode = currencyCode
        )

        // The Q8 reply is the only source of the serial that later requests and logs use.
        val deviceInformation = smartSdkWrapper.getSmartDeviceInformation()
        // Every wrapper failure is collapsed to Error.Unknown, so the specific cause is not passed
        // to the caller.
        if (deviceInformation is Result.Failure) {
            return Result.Failure(error = Error.Unknown)
        }

        // deviceSerial is set only after the device read succeeds, so the not-initialised guards
        // keep working if init fails.
        val serial = deviceInformation.getSuccessData<Q8Response>().serial
        deviceSerial = serial
        val data = SmartInitResult(deviceSerial = serial)
        // Awaited, but its outcome is ignored: APN read or write failures do not fail initSmart.
        ensureCustomApnIfNeeded()
        return Result.Success(data)
    }

    /**
     * Reads the terminal's APN and writes the fixed custom entry only when the current value
     * differs. Example: an APN read back as " APN.EXAMPLE " matches after trim and the
     * case-insensitive compare, so nothing is written. A failed read does nothing and does not try
     * a write.
     */
    internal suspend fun ensureCustomApnIfNeeded() {
        when (val apnResult = smartSdkWrapper.getInfoAPN()) {
            is Result.Success -> {
                val info = apnResult.getSuccessData<W0Response>()
                val currentApn = info.apnValue
                // This string must stay equal to the apn in buildInsertApnRequest, or a fresh
                // insert happens on every init.
                if (currentApn.trim().equals("apn.example", ignoreCase = true)) {
                    return
                }
                // The insertAPN result is discarded, so a failed write only shows up as a
                // different APN on the next check.
                val request = buildInsertApnRequest()
                insertAPN(request)
            }

            is Result.Failure -> Unit
        }
    }

    /**
     * Passes the wrapper's reply through unchanged, re-wrapping each branch so the result type is
     * Result<W3Response>.
     */
    suspend fun insertAPN(request: InsertAPNRequest): Result<W3Response> = when (val result = smartSdkWrapper.insertAPN(request = request)) {
        is Result.Success -> Result.Success(data = result.getSuccessData())
        is Result.Failure -> Result.Failure(error = result.getFailureError())
    }

    /**
     * Production runs Z10, then the host exchange, then Z11, then the PIN-online keys. Any other
     * environment loads two Z12 key types and makes no host call.
     */
    override suspend fun injectKeys(): Result<Boolean> {
        return if (isProdEnv) injectKeysZ10() else injectKeysZ12()
    }

    /**
     * Plain charge with points disabled, sharing every step with createChargePointsStep.
     */
    override suspend fun createCharge(chargeRequest: SmartChargeRequest, smartCallback: InternalSmartCallback): Result<Charge> {
        return handleSmartCharge(chargeRequest = chargeRequest, smartCallback = smartCallback, withPoints = false)
    }

    /**
     * Same path as createCharge, but the caller decides whether card points are used.
     */
    override suspend fun createChargePointsStep(chargeRequest: SmartChargeRequest, smartCallback: InternalSmartCallback, withPoints: Boolean): Result<Charge> =
        handleSmartCharge(chargeRequest = chargeRequest, smartCallback = smartCallback, withPoints = withPoints)

    /**
     * Second stage of every charge outcome that reaches the card. It records the host response
     * code, injects issuer scripts when the EMV data holds any, and then sends C54. If the script
     * injection fails, the sale is reversed with reason 40 and C54 is never sent. With no EMV data
     * at all, C54 is sent without issuer auth data.
     */
    suspend fun reviewChargeServiceResponse(
        createCharge: CreateCharge,
        chargeResponse: Charge?,
        emvTerminalData: EmvTerminalData?,
        gatewayResponseDto: GatewayResponseDto?,
        smartCallback: InternalSmartCallback?
    ): Result<Charge> {
        // Must come first: manageChargeC54Response and validateE2exists both read
        // transactionResponseCode later in this same flow.
        setTransactionResponseCode(gatewayResponse = gatewayResponseDto)
        val issuerAuthData: String? = emvTerminalData?.issuerAuthData
        val authorization: String = chargeResponse?.authorization ?: ""
        // The inner return leaves the whole method, so the ?: branch below runs only when
        // emvTerminalData is null.
        return emvTerminalData?.let { tlvData ->
            val scripts = EglobalUtils.validateIssuerScripts(
                issuerScript71 = tlvData.issuerScript71,
                issuerScript72 = tlvData.issuerScript72
            )
            // validateIssuerScripts returns null when neither script field gives any scripts, and
            // then C54 follows directly.
            return if (scripts != null) {
                // Scripts must be on the card before C54 closes the transaction, which is why this
                // call comes first.
                when (val injectionResponse: Result<SimpleCommandResponse> = injectScripts(scripts)) {
                    is Result.Success<SimpleCommandResponse> -> executeChargeC54Command(
                        issuerAuthData = issuerAuthData,
                        authorization = authorization,
                        chargeResponse = chargeResponse,
                        createCharge = createCharge,
                        gatewayResponse = gatewayResponseDto,
                        smartCallback = smartCallback
                    )
                    is Result.Failure -> {
                        // Save to report log to Rapid 7
                        val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                        // Second log for the same failure; injectScripts already logged it under a
                        // different action type.
                        val msgRapid7: String = "INJECT_SCRIPTS-" + "-${injectionResponse.error.code}" + "-${injectionResponse.error.message}" + "-${injectionResponse.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceElementArray = stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_REVIEW_CHARGE_SERVICE_INJECT_SCRIPTS"
                        )
                        // reasonReverse 40 is set explicitly here, which is the same value
                        // applyReverse would pick for a non-timeout call with no reason.
                        applyReverse(
                            orderId = createCharge.orderId,
                            isTimeOut = false,
                            reasonReverse = 40,
                            internalFolio = createCharge.hotelTokensRequest?.internalFolio
                        )
                        // The card is left without a C54 on this path, and injectScripts has
                        // already cleared the terminal process.
                        Result.Failure(error = Error.OnTerminal())
                    }
                }
            } else {
                executeChargeC54Command(
                    issuerAuthData = issuerAuthData,
                    authorization = authorization,
                    chargeResponse = chargeResponse,
                    createCharge = createCharge,
                    gatewayResponse = gatewayResponseDto,
                    smartCallback = smartCallback
                )
            }
        } ?: executeChargeC54Command(
            issuerAuthData = null,
            authorization = authorization,
            chargeResponse = chargeResponse,
            createCharge = createCharge,
            gatewayResponse = gatewayResponseDto,
            smartCallback = smartCallback
        )
    }

    /**
     * A null gateway or a null code both count as "00". For this reason an approved reply and a
     * failure with no gateway data both leave "00", and a later C54 failure will trigger a
     * reversal.
     */
    fun setTransactionResponseCode(gatewayResponse: GatewayResponseDto?) {
        transactionResponseCode = gatewayResponse?.code ?: "00"
    }

    /**
     * Logs the start, builds and sends C54 through validateIssuerAuthDataToInjectCommandC54, then
     * hands the terminal's reply to manageChargeC54Response.
     */
    suspend fun executeChargeC54Command(
        issuerAuthData: String?,
        authorization: String,
        chargeResponse: Charge?,
        createCharge: CreateCharge,
        gatewayResponse: GatewayResponseDto? = null,
        smartCallback: InternalSmartCallback?
    ): Result<Charge> {
        // Progress log handed to asyncExecutor, so sending C54 is not held up by logging.
        asyncExecutor.run { sendLogsToRapid7(message = "HOST_RESPONSE_C54_STARTED", actionType = "SMART_POS_MANAGE_CHARGE_CLOSE_C54", severity = "INFO") }
        val c54Response: Result<C54SmartResponse> = validateIssuerAuthDataToInjectCommandC54(
            issuerAuthData = issuerAuthData,
            authorization = authorization,
            gatewayResponse = gatewayResponse
        )

        // smartCallback may be null, as in makeCheckIn. In that case the PayWithPoints notice is
        // skipped.
        return manageChargeC54Response(
            c54Response = c54Response,
            chargeResponse = chargeResponse,
            createCharge = createCharge,
            smartCallback = smartCallback
        )
    }

    /**
     * Turns the card's C54 reply into the charge result. A failed C54 marks the transaction as
     * failed. If the card was removed, it reverses with the card-removed reason. Otherwise it
     * reverses only when transactionResponseCode is "00", meaning the host may have approved. A
     * successful C54 still has to pass validateE2exists before the charge is returned.
     */
    suspend fun manageChargeC54Response(c54Response: Result<C54SmartResponse>, chargeResponse: Charge?, createCharge: CreateCharge, smartCallback: InternalSmartCallback? = null): Result<Charge> {
        // Captured once and reused by both failure logs below.
        val stackTraceElements: Array<StackTraceElement> = Thread.currentThread().stackTrace
        when (c54Response) {
            is Result.Failure -> {
                val msgRapid7: String = "HOST_RESPONSE_C54--" + "${c54Response.error.code}-" + "${c54Response.error.message}-" + "${c54Response.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray = stackTraceElements, message = msgRapid7, actionType = "SMART_POS_MANAGE_CHARGE_CLOSE_C54")
                // Set before the branches, so validateE2exists would fail a later check even
                // though this path returns here.
                transactionFailed = true
                // Card removal wins over the response-code check, so at most one reversal is sent
                // from this branch.
                if (c54Response.error.code == CommandConstants.CARD_REMOVED_ERROR_CODE) {
                    applyReverse(
                        orderId = createCharge.orderId,
                        isTimeOut = false,
                        reasonReverse = CommandConstants.CARD_REMOVED_REASON,
                        internalFolio = createCharge.hotelTokensRequest?.internalFolio
                    )
                    return Result.Failure(error = Error.CardRetired())
                }
                // Example: a host decline with gateway code "05" leaves transactionResponseCode
                // "05" and no reversal. An approved charge with no gateway object leaves "00" and
                // is reversed with reason 40.
                if ("00" == transactionResponseCode) {
                    applyReverse(
                        orderId = createCharge.orderId,
                        isTimeOut = false,
                        internalFolio = createCharge.hotelTokensRequest?.internalFolio
                    )
                }
                return Result.Failure(error = Error.OnTerminal())
            }

            is Result.Success -> {
                asyncExecutor.run { sendLogsToRapid7(message = "HOST_RESPONSE_C54_SUCCESS", actionType = "SMART_POS_MANAGE_CHARGE_CLOSE_C54", severity = "INFO") }
                val responseC54: C54SmartResponse = c54Response.getSuccessData()
                // isCharge is true on this path, so transactionFailed and the cryptogram check
                // both count.
                val e2ValidationResult = validateE2exists(
                    c54Response = responseC54,
                    cardInfo = createCharge.encryptedCard,
                    orderId = createCharge.orderId,
                    isCharge = true
                )
                // Only a passed E2 check notifies the callback and builds the charge from the
                // card's EMV tags and read mode.
                if (e2ValidationResult is Result.Success) {
                    asyncExecutor.run { sendLogsToRapid7(message = "E2_VALIDATION_SUCCESS", actionType = "SMART_POS_MANAGE_CHARGE_CLOSE_C54", severity = "INFO") }
                    // Reaching this state is the signal that the card closed the charge
                    // successfully. The caller uses it to continue, such as with a points step.
                    smartCallback?.execute(InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints(createCharge = createCharge))
                    return Result.Success(data = SmartUtils.completeSmartPosChargeResponse(emvTags = createCharge.encryptedCard.emvTags, readMode = createCharge.encryptedCard.readMode, charge = chargeResponse))
                }
                // getFailureError is called three times on the same result to build the log text.
                // No reversal happens here, because validateE2exists reverses on its own for the
                // case it rejects.
                val msgLog = "E2_VALIDATION--" + "${e2ValidationResult.getFailureError().code}-" + "${e2ValidationResult.getFailureError().message}-" + "${e2ValidationResult.getFailureError().errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElements,
                    message = msgLog,
                    actionType = "SMART_POS_MANAGE_CHARGE_CLOSE_C54"
                )
                return Result.Failure(error = e2ValidationResult.getFailureError())
            }
        }
    }

    /**
     * Picks the C54 arguments from the issuer auth data, the gateway reply and the authorization.
     * When a gateway exists, code "65" gives host status "00" and any other code gives "01", with
     * an empty authorization. Without a gateway, status and code are both "00" when issuer data or
     * an authorization is present, and otherwise both "01".
     */
    suspend fun validateIssuerAuthDataToInjectCommandC54(issuerAuthData: String?, authorization: String, gatewayResponse: GatewayResponseDto?): Result<C54SmartResponse> {
        // Non-empty issuer data is prefixed with "91" and the length string from
        // getLongitudeIssuerAutData. An empty string is handled like null.
        if (!issuerAuthData.isNullOrEmpty()) {
            // The length string comes from EglobalUtils and is put in as returned, with no
            // formatting applied here.
            val length: String = EglobalUtils.getLongitudeIssuerAutData(issuerAuthData = issuerAuthData)
            // A gateway reply means the host answered with a code, so its code is passed on as the
            // response code rather than a fixed "00".
            return gatewayResponse?.let { gateway ->
                val data: String = "91$length$issuerAuthData"
                // Only "65" gets host status "00" while keeping its own response code. Every other
                // gateway code, including "00", gets status "01".
                if (gateway.code == "65") {
                    commandInjectionC54(hostStatus = "00", responseCode = gateway.code, issuerAuthData = data, authorization = "")
                } else {
                    commandInjectionC54(hostStatus = "01", responseCode = gateway.code, issuerAuthData = data, authorization = "")
                }
            } ?: commandInjectionC54(hostStatus = "00", responseCode = "00", issuerAuthData = "91$length$issuerAuthData", authorization = authorization)
        }
        // Without issuer data, the fixed "9100" is sent as the issuer auth value.
        return gatewayResponse?.let { gateway ->
            val data = "9100"
            if (gateway.code == "65") {
                commandInjectionC54(hostStatus = "00", responseCode = gateway.code, issuerAuthData = data, authorization = "")
            } else {
                commandInjectionC54(hostStatus = "01", responseCode = gateway.code, issuerAuthData = data, authorization = "")
            }
        } ?: if (authorization.isNotEmpty()) {
            // No gateway but an authorization from an approved charge: the card is told the host
            // approved, and the authorization is passed on.
            commandInjectionC54(hostStatus = "00", responseCode = "00", issuerAuthData = "9100", authorization = authorization)
        } else {
            // No gateway and no authorization, as after an unparseable error body, so status and
            // response code are both "01".
            commandInjectionC54(hostStatus = "01", responseCode = "01", issuerAuthData = "9100", authorization = "")
        }
    }

    /**
     * Final check on the card's C54 reply. For a charge whose E2 data shows cryptogram info "00"
     * while the host code is "00" and the read mode is "05", it reverses the sale and returns
     * error 5001. Otherwise a charge succeeds only if transactionFailed is false, and a non-charge
     * always succeeds.
     */
    fun validateE2exists(c54Response: C54SmartResponse, cardInfo: EncryptedCard, orderId: String, isCharge: Boolean): Result<Boolean> {
        val emvE2: String? = c54Response.e2
        if (!emvE2.isNullOrEmpty()) {
            // getSplitEmvValue splits the E2 string into a tag map. A missing CRYPTO_INFO entry
            // gives null, which never equals "00".
            val emvTagValues: Map<String, String?> = EglobalUtils.getSplitEmvValue(emvE2)
            val cryptogramInfo: String? = emvTagValues[EglobalUtils.CRYPTO_INFO]
            // All four conditions must hold. For example, read mode "05" with host code "51" skips
            // the reversal and falls through to the transactionFailed check.
            if (isCharge && "00" == cryptogramInfo && "00" == transactionResponseCode && "05" == cardInfo.readMode) {
                applyReverse(orderId = orderId, isTimeOut = false)
                // Cleared so this rejection is not read again as an approved code within the same
                // instance.
                transactionResponseCode = ""
                return Result.Failure(error = Error.SmartChargeError(code = "5001", description = "Issuer authentication invalid", maskedPan = cardInfo.cardBin.orEmpty(), labelCard = cardInfo.applicationLabel))
            }
        }

        // A non-charge caller bypasses transactionFailed altogether.
        return if (isCharge) {
            if (transactionFailed) Result.Failure(error = Error.Unknown)
            else {
                transactionFailed = false
                Result.Success(true)
            }
        } else {
            Result.Success(true)
        }
    }

    /**
     * Single point where C54 goes to the terminal. All four values are passed to hostResponseC54
     * as given, with no checks here.
     */
    internal suspend fun commandInjectionC54(hostStatus: String, responseCode: String, issuerAuthData: String, authorization: String): Result<C54SmartResponse> =
        smartSdkWrapper.hostResponseC54(
            status = hostStatus,
            responseCode = responseCode,
            issuerAuthData = issuerAuthData,
            authorization = authorization
        )

    /**
     * Builds a refund from the card data and the original transaction id, then runs it through
     * executeRefundCharge. It requires initSmart, and unlike charges it sends no C54 to the card.
     */
    override suspend fun refundCharge(refundChargeRequest: SmartRefundChargeRequest): Result<Transaction> {
        val deviceSerialNumber: String = deviceSerial ?: return Result.Failure(Error.SmartNotInitialized)
        val createRefundRequest: RefundRequest = RefundChargeUtils.createRefundChargeRequest(
            context = context,
            serial = deviceSerialNumber,
            slotKey = CommandConstants.SMART_SLOT,
            amount = refundChargeRequest.amount,
            orderId = refundChargeRequest.orderId,
            description = refundChargeRequest.description,
            cardInfoC51 = refundChargeRequest.smartCard.mapToCardInfo(),
            transactionId = refundChargeRequest.transactionId
        )
        // The serial checked above is passed explicitly, so the refund does not read the field a
        // second time.
        return executeRefundCharge(serial = deviceSerialNumber, refundRequest = createRefundRequest)
    }

    /**
     * Any wrapper failure becomes Error.Unknown. The wrapper's reply data is not used.
     */
    override suspend fun cancelProcess(): Result<Boolean> =
        when (val r = smartSdkWrapper.clearAllProcess()) {
            is Result.Success -> Result.Success(true)
            is Result.Failure -> Result.Failure(error = Error.Unknown)
        }

    /**
     * Reads Q8 again instead of reusing initSmart's result, so the battery level is current, and
     * maps it into SmartDeviceInfo.
     */
    override suspend fun getDeviceInfo(): Result<SmartDeviceInfo> {
        return when (val r = smartSdkWrapper.getSmartDeviceInformation()) {
            is Result.Success -> {
                val q8 = r.getSuccessData<Q8Response>()
                Result.Success(
                    SmartDeviceInfo(
                        sdkVersion = q8.sdkVersion,
                        deviceSerial = q8.serial,
                        pinPadModel = q8.model,
                        powerLevel = q8.batteryCheck
                    )
                )
            }
            is Result.Failure -> Result.Failure(error = Error.Unknown)
        }
    }

    /**
     * Print success is reported as true, with the wrapper's reply data discarded.
     */
    override suspend fun printerLine(request: PrinterLineRequest): Result<Boolean> {
        return when (val r = smartSdkWrapper.printLine(request)) {
            is Result.Success -> Result.Success(true)
            is Result.Failure -> Result.Failure(error = Error.Unknown)
        }
    }

    /**
     * A P53 reply with the paperless status counts as a failure even though the command itself
     * succeeded. A null data object counts as success.
     */
    override suspend fun printImage(hexImage: String): Result<Boolean> = when (val p53Response = smartSdkWrapper.printImageP53(hexImage = hexImage)) {
        is Result.Success -> {
            // Compared with CommandConstants.P53_PAPERLESS_PRINTER_STATUS. The safe call means
            // missing data never matches.
            if (p53Response.data?.status == CommandConstants.P53_PAPERLESS_PRINTER_STATUS) {
                Result.Failure(error = Error.PaperlessPrinter)
            } else {
                Result.Success(true)
            }
        }

        is Result.Failure -> Result.Failure(error = Error.Unknown)
    }

    /**
     * Reads a card through C51 and maps the reply to SmartCard. Failure codes map as follows: card
     * removed becomes CardRetired after a reversal, the two renew-key codes become
     * RequireRenewKeys, a timeout becomes TimeOutTerminal, and any other code returns the
     * wrapper's error unchanged.
     */
    override suspend fun readCard(readCardRequest: ReadCardRequest, isRefundRequest: Boolean): Result<SmartCard> {
        asyncExecutor.run { sendLogsToRapid7(message = "READ_CARD_C51_STARTED", actionType = "SMART_POS_READ_CARD_C51", severity = "INFO") }
        // isRefundRequest goes straight to the wrapper. Nothing else in this method changes with
        // it.
        return when (val readCardResult: Result<C51SmartResponse> = smartSdkWrapper.readCard(readRequest = readCardRequest, isRefundRequest = isRefundRequest)) {
            is Result.Success -> {
                asyncExecutor.run { sendLogsToRapid7(message = "READ_CARD_C51_FINISHED", actionType = "SMART_POS_READ_CARD_C51", severity = "INFO") }
                Result.Success(data = readCardResult.getSuccessData<C51SmartResponse>().mapToCard())
            }

            is Result.Failure -> {
                asyncExecutor.run { sendLogsToRapid7(message = "READ_CARD_C51_FAILED", actionType = "SMART_POS_READ_CARD_C51", severity = "INFO") }
                // Compared with the CommandConstants values. Only codes equal to one of them get a
                // dedicated domain error.
                when (readCardResult.error.code) {
                    CommandConstants.CARD_REMOVED_ERROR_CODE -> {
                        // Reverses the order id from the read request, using the card-removed
                        // reason; with a positive reason, isTimeOut has no effect.
                        applyReverse(orderId = readCardRequest.orderId, isTimeOut = false, reasonReverse = CommandConstants.CARD_REMOVED_REASON)
                        val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                        val msgRapid7: String = "CARD_RETIRED--" + "${readCardResult.error.code}-" + "${readCardResult.error.message}-" + "${readCardResult.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceElementArray = stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_READ_CARD_C51"
                        )

                        return Result.Failure(error = Error.CardRetired())
                    }

                    // Both renew-key codes share one branch and send no reversal.
                    CommandConstants.RENEW_KEY_54_ERROR_CODE, CommandConstants.RENEW_KEY_62_ERROR_CODE -> {
                        val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                        val msgRapid7: String = "RENEW_KEY--" + "${readCardResult.error.code}-" + "${readCardResult.error.message}-" + "${readCardResult.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceElementArray = stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_READ_CARD_C51"
                        )
                        return Result.Failure(error = Error.RequireRenewKeys)
                    }

                    // Terminal timeout while waiting for the card, as opposed to a host timeout.
                    CommandConstants.TIME_OUT_ERROR_CODE -> {
                        val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                        val msgRapid7: String = "READ_CARD_C51--" + "${readCardResult.error.code}-" + "${readCardResult.error.message}-" + "${readCardResult.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceElementArray = stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_READ_CARD_C51"
                        )

                        return Result.Failure(error = Error.TimeOutTerminal())
                    }

                    else -> {
                        val stackTraceStackElementArray: Array<StackTraceElement> = Thread.currentThread().stackTrace
                        val msgRapid7: String = "READ_CARD_C51--" + "${readCardResult.error.code}-" + "${readCardResult.error.message}-" + "${readCardResult.error.errorBody}"
                        sendLogsToRapid7(
                            stackTraceElementArray = stackTraceStackElementArray,
                            message = msgRapid7,
                            actionType = "SMART_POS_READ_CARD_C51"
                        )
                        // Keeps the wrapper's own error so the caller can still see the raw code.
                        Result.Failure(error = readCardResult.error)
                    }
                }
            }
        }
    }

    /**
     * Maps the domain request to the wrapper's form and returns the mapped C54 reply. Any failure
     * becomes Error.Unknown.
     */
    override suspend fun finishTransaction(request: FinishSaleRequest): Result<SmartFinishSale> {
        val finishSaleSmartRequest = request.mapToFinishSaleSmartRequest()
        return when (val r = smartSdkWrapper.finishTransaction(finishSaleSmartRequest)) {
            is Result.Success -> Result.Success(data = r.getSuccessData<C54SmartResponse>().mapToSmartFinishSale())
            is Result.Failure -> Result.Failure(error = Error.Unknown)
        }
    }

    /**
     * Runs the refund through smartRefundChargeUseCase and adds the card's EMV tags and read mode
     * to the returned transaction. A missing encrypted card gives null tags and an empty read
     * mode.
     */
    @VisibleForTesting
    suspend fun executeRefundCharge(serial: String, refundRequest: RefundRequest): Result<Transaction> =
        when (val refundChargeResult: Result<Transaction> = smartRefundChargeUseCase.invoke(serialNumber = serial, refundRequest = refundRequest)) {
            is Result.Success -> {
                Result.Success(
                    data = SmartUtils.completeSmartPosTransactionResponse(
                        emvTags = refundRequest.encryptedCard?.emvTags,
                        readMode = refundRequest.encryptedCard?.readMode.orEmpty(),
                        transaction = refundChargeResult.getSuccessData()
                    )
                )
            }

            is Result.Failure -> {
                // Only the timeout and HTTP-style server errors send a reversal. Error.Server and
                // every other error type do not.
                when (refundChargeResult.error) {
                    is Error.Server -> {
                        // A server reply with a body is treated as a final host answer, so no
                        // reversal is sent.
                        Result.Failure(error = Error.ServerErrors())
                    }

                    is Error.TimeOut,
                    is Error.BadGateway,
                    is Error.ServiceUnavailable,
                    is Error.InternalServer -> {
                        // isTimeOut true with reason 0 leaves reasonReverse at the ReverseRequest
                        // default. No internal folio is sent for refunds.
                        applyReverse(orderId = refundRequest.orderId, isTimeOut = true)
                        Result.Failure(error = Error.ServerErrors())
                    }
                    else -> Result.Failure(error = Error.TimeOut)
                }
            }
        }

    /**
     * Builds a capture reversal and fires it through asyncExecutor without waiting, so callers
     * continue straight away. Reason rules: a positive reasonReverse is used as is, a zero reason
     * with isTimeOut false becomes 40, and a zero reason with isTimeOut true stays unset. Example:
     * (reason 0, timeout true) leaves the default, and (reason 68, timeout true) sets 68.
     */
    @VisibleForTesting
    fun applyReverse(orderId: String, isTimeOut: Boolean, reasonReverse: Int = 0, internalFolio: String? = null) {
        val reverseRequest: ReverseRequest = ReverseRequest(orderId = orderId, capture = true, internalFolio = internalFolio).apply {
            // A negative reasonReverse counts as zero here and follows the timeout rule.
            if (reasonReverse > 0) {
                this.reasonReverse = reasonReverse
            } else if (!isTimeOut) this.reasonReverse = 40
        }

        // Any result of the reversal use case is not returned to the caller.
        asyncExecutor.run { reverseChargeUseCase.invoke(reverseRequest) }
    }

    /**
     * Needs initSmart first. The stored serial is sent to the remote use case, and its Result is
     * returned unchanged.
     */
    override suspend fun getSerialEncrypt(): Result<SerialEncrypt> {
        val deviceSerialNumber = deviceSerial ?: return Result.Failure(error = Error.SmartNotInitialized)
        return getRemoteSerialEncryptUseCase.invoke(deviceSerialNumber = deviceSerialNumber)
    }

    /**
     * Checks only the card BIN from the mapped C51 data against the smart slot. The answer is
     * always wrapped in Result.Success.
     */
    override suspend fun canPayWithBbvaPoints(chargeRequest: SmartChargeRequest): Result<Boolean> {
        val cardInfo: C51Response = chargeRequest.smartCard.mapToCardInfo()
        val canUsePoints = canPayWithBbvaPointsUseCase.invoke(cardBin = cardInfo.cardBin, slotKey = CommandConstants.SMART_SLOT)
        return Result.Success(data = canUsePoints)
    }

    /**
     * Result.Success and Result.Failure pass through. Any other Result subtype becomes
     * Error.TimeOut.
     */
    override suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>> =
        when (val r = getBinesUseCase.invoke(forceUpdate)) {
            is Result.Success -> Result.Success(r.data)
            is Result.Failure -> Result.Failure(r.error)
            else -> Result.Failure(Error.TimeOut)
        }

    /**
     * Writes the given BIN list through the use case and reports no result.
     */
    override suspend fun insertLocalBines(bines: List<Bin>) {
        insertLocalBinesUseCase.invoke(bines)
    }

    /**
     * The count is always wrapped in Result.Success.
     */
    override suspend fun getBinesCount(): Result<Int> = Result.Success(getBinesCountUseCase.invoke())

    /**
     * Result.Success and Result.Failure are re-wrapped as they come. Any other Result subtype
     * becomes Error.TimeOut.
     */
    override suspend fun updateTerminal(request: UpdateTerminalRequest): Result<UpdateTerminalResponse> {
        return when (val updateResult = smartUpdateTerminalUseCase.invoke(request)) {
            is Result.Success -> Result.Success(data = updateResult.getSuccessData())
            is Result.Failure -> Result.Failure(error = updateResult.getFailureError())
            else -> Result.Failure(Error.TimeOut)
        }
    }

    /**
     * Same pass-through as getBines, except that any other Result subtype becomes Error.Unknown.
     */
    override suspend fun getTMSCertificate(): Result<TMSCertificate> {
        return when (val r = getTMSCertificateUseCase.invoke()) {
            is Result.Success -> Result.Success(r.data)
            is Result.Failure -> Result.Failure(r.error)
            else -> Result.Failure(Error.Unknown)
        }
    }

    /**
     * Check-in runs the charge path with points off and no callback. As a result there is no
     * LOADING notice and no PayWithPoints state, but reversals, the C54 close and the E2 check all
     * behave as for a sale.
     */
    override suspend fun makeCheckIn(chargeRequest: SmartChargeRequest): Result<Charge> {
        val deviceSerialNumber: String = deviceSerial ?: return Result.Failure(Error.SmartNotInitialized)
        val response: C51Response = chargeRequest.smartCard.mapToCardInfo()
        asyncExecutor.run { sendLogsToRapid7(message = "BUILD_CHARGE_CHECK_IN_REQUEST_STARTED", actionType = "SMART_POS_CHECK_IN", severity = "INFO") }
        val charge: CreateCharge = buildChargeRequest(chargeRequest = chargeRequest, cardResult = response, serial = deviceSerialNumber)
        asyncExecutor.run { sendLogsToRapid7(message = "BUILD_CHARGE_CHECK_IN_REQUEST_FINISHED", actionType = "SMART_POS_CHECK_IN", severity = "INFO") }
        // A null smartCallback is passed on through reviewChargeServiceResponse, and the safe
        // calls there skip every notification.
        return executeCharge(deviceSerial = deviceSerialNumber, createCharge = charge, smartCallback = null, cardResult = response)
    }

    /**
     * Needs initSmart first. It sends the stored serial with the request and re-wraps the reply.
     * Any Result subtype other than Success or Failure becomes Error.Unknown.
     */
    override suspend fun updateDigitalSignature(request: UpdateDigitalSignatureRequest): Result<UpdateDigitalSignatureResponse> {
        val deviceSerialNumber = deviceSerial ?: return Result.Failure(Error.SmartNotInitialized)
        return when (val updateResult: Result<UpdateDigitalSignatureResponse> = updateDigitalSignatureUseCase.invoke(deviceSerialNumber = deviceSerialNumber, request = request)) {
            is Result.Success -> Result.Success(updateResult.getSuccessData())
            is Result.Failure -> Result.Failure(updateResult.getFailureError())
            else -> Result.Failure(error = Error.Unknown)
        }
    }

    /**
     * Companion state is shared by every SmartControllerImpl in the process.
     */
    companion object {
        /**
         * Assigned only in initSmart. Any wrapper call before then throws
         * UninitializedPropertyAccessException, and a later initSmart on any instance replaces the
         * wrapper for all of them.
         */
        lateinit var smartSdkWrapper: SmartSdkWrapper
        /**
         * Package of this class, sent with each log entry. It falls back to an empty string when
         * the class has no package.
         */
        private val PACKAGE_NAME: String = SmartControllerImpl::class.java.`package`?.name ?: ""
    }
}
