/*
 * Adapts a card-reader payment SDK to the app's BluetoothController so the rest of the app can
 * scan for readers, pick one, charge cards and refund charges. Scanning fills a de-duplicated list
 * of GeopagosDevice, connectDevice picks one of them by name into currentDevice, and createCharge
 * or executeRefundCharge starts an SDK transaction whose events go, on the main dispatcher, to
 * OnTransactionStateChanged or RefundChargeTask. Those handlers get this controller and use its
 * internal use cases and builders to turn domain models into SDK confirmations and results. The
 * last transaction state is kept in currentTransactionState, and the step methods read it to
 * answer prompts. Calls must follow the order startDiscovery, connectDevice, createCharge and then
 * the step that matches the current state.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.mpos.payments.transaction.SDKTransactionIntentFactory
import com.mpos.payments.transaction.configuration.SDKPayments
import com.mpos.payments.transaction.listener.SDKTransactionListener
import com.mpos.payments.transaction.model.SDKAccountType
import com.mpos.payments.transaction.model.SDKAddress
import com.mpos.payments.transaction.model.SDKAuthenticationToken
import com.mpos.payments.transaction.model.SDKConfirmation
import com.mpos.payments.transaction.model.SDKEstablishment
import com.mpos.payments.transaction.model.SDKMerchant
import com.mpos.payments.transaction.model.SDKMoney
import com.mpos.payments.transaction.model.SDKTaxes
import com.mpos.payments.transaction.model.SDKTransactionData
import com.mpos.payments.transaction.model.SDKTransactionState
import com.mpos.payments.transaction.model.SDKTransactionTotals
import com.mpos.payments.transaction.model.SDKTransactionType
import com.mpos.payments.transaction.model.reader.SDKCardInsertionStatus
import com.mpos.payments.transaction.model.reader.SDKCardReadMode
import com.mpos.payments.transaction.model.reader.SDKDevice
import com.mpos.payments.transaction.model.reader.SDKReadConfig
import com.mpos.payments.transaction.model.reader.SDKReaderState
import com.mpos.payments.transaction.model.reader.card.SDKAdditionalCardData
import com.mpos.payments.transaction.model.reader.card.SDKCardBrand
import com.mpos.payments.transaction.model.reader.card.SDKCardType
import com.mpos.payments.transaction.model.reader.configuration.SDKDeviceConfiguration
import com.mpos.payments.transaction.model.reader.configuration.SDKDeviceConfigurator
import com.mpos.payments.transaction.model.scanService.SDKScannerResultListener
import com.mpos.payments.transaction.scanService.SDKDeviceScanService
import java.math.BigDecimal
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mx.lorneno.library.data.CurrencyMapper
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.bluetooth.model.geopagos.AccountType
import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.bluetooth.model.geopagos.Type
import mx.lorneno.library.domain.model.Country
import mx.lorneno.library.domain.model.Currency
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.Address
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.Installment
import mx.lorneno.library.domain.model.geopagos.Intermediary
import mx.lorneno.library.domain.model.geopagos.PaymentAttributes
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.usecase.GetAuthTokenUseCase
import mx.lorneno.library.domain.usecase.geopagos.ConfirmChargeUseCase
import mx.lorneno.library.domain.usecase.geopagos.ConfirmRefundUseCase
import mx.lorneno.library.domain.usecase.geopagos.GetDeviceReadModesUseCase
import mx.lorneno.library.domain.usecase.geopagos.RequestChargeUseCase
import mx.lorneno.library.domain.usecase.geopagos.RequestRefundUseCase
import mx.lorneno.library.domain.util.Result

/**
 * The country picks the time zone, application id and CVM-limit currency for every confirmation,
 * and the internal use cases are there for the transaction handlers that receive this controller.
 */
class GeopagosController(
    private val context: Context,
    private val readerService: SDKDeviceScanService,
    internal val country: Country,
    internal val getDeviceReadModesUseCase: GetDeviceReadModesUseCase,
    internal val requestChargeUseCase: RequestChargeUseCase,
    internal val confirmChargeUseCase: ConfirmChargeUseCase,
    internal val getAuthTokenUseCase: GetAuthTokenUseCase,
    internal val requestRefundUseCase: RequestRefundUseCase,
    internal val confirmRefundUseCase: ConfirmRefundUseCase
) : BluetoothController(), SDKScannerResultListener {

    /**
     * The system service lookup can give null, so the manager and the adapter below are both
     * nullable and are created only when first read.
     */
    private val bluetoothManager: BluetoothManager? by lazy {
        context.getSystemService(BluetoothManager::class.java)
    }

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        bluetoothManager?.adapter
    }
    /**
     * This is read once, when the controller is constructed, which also forces both lazy lookups
     * above. A missing manager or adapter counts as disabled.
     */
    override val bluetoothEnabled: Boolean = bluetoothAdapter?.isEnabled == true

    /**
     * This is only a flag. connectDevice sets it, and closeConnection, scanner errors and a
     * NotConnected reader state clear it. No link is opened or closed here.
     */
    private val _isConnected = MutableStateFlow(false)
    /**
     * Devices only pile up here, kept unique by SDK device id. Nothing shown removes them, so
     * readers from earlier scans stay selectable.
     */
    private val _scannedDevices = MutableStateFlow<List<GeopagosDevice>>(emptyList())
    private val _pairedDevices = MutableStateFlow<List<GeopagosDevice>>(emptyList())

    /**
     * This is set by connectDevice and needed by createCharge and executeRefundCharge. While it is
     * null, both finish at once with TerminalNotConnected.
     */
    private var currentDevice: GeopagosDevice? = null
    /**
     * This is the same object that createCharge passes to the state handler, so the authToken and
     * terminalSerial written through this field are seen by that handler too.
     */
    internal var currentChargeRequest: GeopagosChargeRequest? = null

    /**
     * The SDK listener writes this on every transaction event. The three createChargeGeopagos*Step
     * methods act only when it holds the state subtype each one expects.
     */
    internal var currentTransactionState: SDKTransactionState? = null

    companion object {
        /**
         * Passed straight to readerService.scan as its timeout.
         */
        const val SCAN_TIMEOUT = 120_000L
        /**
         * Used as the read timeout in buildSDKReadConfig.
         */
        const val CHARGE_TIMEOUT = 120_000L
        /**
         * The confirmation builders compare cardType to this exactly. Any other value, "credit"
         * included, maps to DEBIT.
         */
        const val CREDIT_TYPE = "CREDIT"
        const val CANCEL_TYPE = "cancel"
        const val COL_PE_TIME_ZONE = "GMT-5:00"
        const val ARG_TIME_ZONE = "GMT-3:00"
        /**
         * An exact match gives EndMerchant, and any other establishmentType, null included, gives
         * Intermediary.
         */
        const val TYPE_END_MERCHANT = "END_MERCHANT"
        /**
         * Used in provideDevice as both the contact and the contactless CVM limit, in the
         * country's currency.
         */
        const val SIGNATURE_REQUIRED_LIMIT = 1_000_000L
    }

    override val isConnected: StateFlow<Boolean>
        get() = _isConnected.asStateFlow()

    override val scannedDevices: StateFlow<List<GeopagosDevice>>
        get() = _scannedDevices.asStateFlow()

    override val pairedDevices: StateFlow<List<GeopagosDevice>>
        get() = _pairedDevices.asStateFlow()

    /**
     * Returns Success(null) at once, because results come later through the listener callbacks on
     * this class (onDeviceListUpdated, onError, onScanFinish). Scanning runs until stopDiscovery,
     * connectDevice or the timeout stops it.
     */
    override fun startDiscovery(): Result<String> {
        readerService.scan(this, SCAN_TIMEOUT)
        return Result.Success(null)
    }

    override fun stopDiscovery() {
        readerService.stopScanning()
    }

    /**
     * Only devices already seen by a scan can be connected, because the lookup goes through
     * scannedDevices. Connecting stops the scan and sets the flag, and it opens no link here.
     */
    override suspend fun connectDevice(device: Device): Result<Boolean> {
        currentDevice = findDeviceWithName(device.name)
        // An unknown name also clears any device connected before, since the field is assigned
        // before the check.
        if (currentDevice == null) return Result.Failure(Error.OnTerminal())
        stopDiscovery()
        _isConnected.value = true

        return Result.Success(true)
    }

    private fun findDeviceWithName(name: String): GeopagosDevice? {
        // Matches on the display name only. If two readers share a name, the one added first to
        // the list wins.
        return scannedDevices.value.firstOrNull { it.name == name }
    }

    /**
     * Suspends until the state handler resumes the continuation. The unchecked cast throws
     * ClassCastException for any request type other than GeopagosChargeRequest.
     */
    override suspend fun createCharge(
        chargeRequest: ChargeRequest,
        chargeCallback: ChargeCallback?
    ): Result<Charge> = suspendCoroutine { continuation ->

            val chargeReq = chargeRequest as GeopagosChargeRequest
            currentChargeRequest = chargeReq

            // runBlocking holds the thread that entered createCharge until the token use case
            // returns, so the token is already on the request when the transaction starts.
            val authToken = runBlocking {
                getAuthTokenUseCase()
            }
            currentChargeRequest?.authToken = authToken

            // The continuation is resumed with a failure, and the code below then does nothing,
            // because currentDevice?.sdkDevice is null as well.
            if (currentDevice == null) {
                continuation.resume(Result.Failure(Error.TerminalNotConnected()))
            }

            currentDevice?.sdkDevice?.let { sdkDevice ->
                currentChargeRequest?.terminalSerial = sdkDevice.name
                // The transaction is always a Sale. Every later event comes to the listener below,
                // and from there goes through transactionStateChanged.
                SDKTransactionIntentFactory.createTransactionIntent(
                    SDKTransactionData(type = SDKTransactionType.Sale),
                    object : SDKTransactionListener {
                        // Only NotConnected is acted on. Other reader states leave the flag as it
                        // is.
                        override fun onReaderStateChanged(state: SDKReaderState) {
                            if (state == SDKReaderState.NotConnected) {
                                _isConnected.value = false
                            }
                        }

                        override fun onTransactionStateChanged(state: SDKTransactionState) {
                            // The state is stored before the coroutine is launched, so step
                            // methods called from the UI see it even before the handler has run.
                            currentTransactionState = state
                            // Each event gets its own coroutine on Dispatchers.Main. The same
                            // continuation and token are passed to every one of them, and the
                            // handler resumes the continuation.
                            CoroutineScope(Dispatchers.Main).launch {
                                transactionStateChanged(
                                    state = state,
                                    chargeCallback = chargeCallback,
                                    controller = this@GeopagosController,
                                    sdkDevice = sdkDevice,
                                    chargeRequest = chargeReq,
                                    continuation = continuation,
                                    authToken = authToken,
                                    untypedChargeRequest = chargeRequest
                                )
                            }
                        }
                    })
            }
    }

    /**
     * This only clears the flag and calls nothing on the SDK. currentDevice stays set, so a charge
     * can still be started.
     */
    override fun closeConnection() {
        _isConnected.value = false
    }

    override fun release() {
        // Releases the SDK's global state and leaves this controller's fields as they are.
        SDKPayments.release()
    }

    /**
     * Each incoming SDKDevice is wrapped and added only if its id is not in the list yet. Example:
     * with the list [A(id 1)] and the incoming [A(id 1), B(id 2), B'(id 2)], the list becomes [A,
     * B], because each update sees the earlier additions.
     */
    override fun onDeviceListUpdated(list: List<SDKDevice>) {
        val devices = list.map {
            GeopagosDevice(
                name = it.name,
                sdkDevice = it
            )
        }

        devices.forEach { device ->
            _scannedDevices.update { currentList ->
                if (!currentList.map { it.sdkDevice?.id }.contains(device.sdkDevice?.id)) {
                    currentList + device
                } else {
                    currentList
                }
            }
        }
    }

    /**
     * Any scanner error marks the controller as disconnected, whatever its type or message.
     */
    override fun onError(type: SDKScannerResultListener.ErrorType, message: String?) {
        _isConnected.value = false
    }

    /**
     * The end of a scan is ignored, and scannedDevices keeps what was found.
     */
    override fun onScanFinish() {}

    /**
     * The confirmation's ticketNumber fills both authorization and orderId, and its refNumber
     * becomes the charge id. The currency comes from the country, not from the request.
     */
    internal fun buildChargeResult(
        chargeRequest: GeopagosChargeRequest,
        state: SDKTransactionState.TransactionApproved.Sale
    ) = Charge(
        amount = chargeRequest.amount.toDouble(),
        authorization = state.confirmation.ticketNumber,
        conciliated = false,
        status = "completed",
        method = "card",
        currency = country.currency.isoCode,
        description = chargeRequest.description,
        operationType = "",
        operationDate = "",
        orderId = state.confirmation.ticketNumber,
        creationDate = "",
        id = state.confirmation.refNumber,
        transactionType = "",
    )

    /**
     * The arguments are positional, in this order: the reader name as terminal serial, then
     * description, amount, taxes and the card BIN.
     */
    internal fun buildPresentCharRequest(
        chargeRequest: GeopagosChargeRequest,
        sdkDevice: SDKDevice,
        cardBin: String
    ) = PresentChargeRequest(
        sdkDevice.name,
        chargeRequest.description,
        chargeRequest.amount,
        chargeRequest.taxes,
        cardBin
    )

    /**
     * Works like createCharge for refunds: with no current device it fails at once, otherwise
     * RefundChargeTask runs on the main dispatcher and resumes the continuation.
     */
    override suspend fun executeRefundCharge(transaction: Transaction): Result<Transaction> =
        suspendCoroutine { continuation ->
            if (currentDevice == null) {
                continuation.resume(Result.Failure(Error.TerminalNotConnected()))
            }

            currentDevice?.sdkDevice?.let { sdkDevice ->
                val amount = transaction.amount.toBigDecimal()
                // The refund points at the original charge through its orderId, which goes in as
                // parentRefNumber.
                val orderId = transaction.orderId
                val taxes = transaction.firstTaxesAmount

                val presentRefundRequest = PresentRefundRequest(
                    deviceSerial = sdkDevice.name,
                    parentRefNumber = orderId,
                    amount = amount,
                    taxes = taxes
                )

                CoroutineScope(Dispatchers.Main).launch {
                    refundChargeSuspend(
                        controller = this@GeopagosController,
                        continuation = continuation,
                        presentRequest = presentRefundRequest,
                        sdkDevice = sdkDevice,
                        amount = amount,
                        taxes = taxes,
                        transaction = transaction
                    )
                }
            }
    }

    /**
     * Answers the account-type prompt of a sale. It always returns Success(true), even when the
     * current state is not ConfirmTransaction.Sale and so nothing is confirmed.
     */
    override fun createChargeGeopagosAccountTypeStep(
        chargeRequest: GeopagosChargeRequest,
        type: AccountType
    ): Result<Boolean> {

        val transactionState = currentTransactionState

        if (transactionState is SDKTransactionState.ConfirmTransaction.Sale) {
            // These are preconditions: a missing paymentConfirmation, attributes or authToken
            // throws NullPointerException, and an empty installment list makes first() throw
            // NoSuchElementException.
            val paymentAttributes = chargeRequest.paymentConfirmation?.data?.attributes!!
            val authToken = chargeRequest.authToken!!

            // The first installment option is used, so picking an account type never asks for an
            // installment.
            val installment = chargeRequest.paymentConfirmation?.getInstallments()!!.first().installment
            val installmentId = chargeRequest.paymentConfirmation?.getInstallments()!!.first().installmentId
            // Type.CA maps to SDKAccountType.CA, and every other type maps to CC.
            val accountType = if (type.type == Type.CA) {
                SDKAccountType.CA
            } else {
                SDKAccountType.CC
            }
            val confirmation: SDKConfirmation.Sale = buildSaleSDKConfirmation(
                paymentAttributes,
                authToken,
                installment,
                installmentId,
                accountType
            )

            transactionState.confirm(confirmation)
        }

        return Result.Success(true)
    }

    /**
     * Like the account-type step, but it passes the installment the user picked and no account
     * type, so accountType stays null in the confirmation.
     */
    override fun createChargeGeopagosInstallmentStep(
        chargeRequest: GeopagosChargeRequest,
        installment: Installment
    ): Result<Boolean> {

        val transactionState = currentTransactionState

        if (transactionState is SDKTransactionState.ConfirmTransaction.Sale) {
            val paymentAttributes = chargeRequest.paymentConfirmation?.data?.attributes!!
            val authToken = chargeRequest.authToken!!

            val confirmation: SDKConfirmation.Sale = buildSaleSDKConfirmation(
                paymentAttributes,
                authToken,
                installment.installment,
                installment.installmentId
            )

            transactionState.confirm(confirmation)
        }

        return Result.Success(true)
    }

    /**
     * Answers the EMV application prompt for cards with several applications, by wrapping the
     * chosen name and app in GeopagosEmvCard. It returns Success(true) even when the SDK is not
     * waiting for this choice.
     */
    override fun createChargeGeopagosCardStep(emvCard: EmvCard): Result<Boolean> {

        val transactionState = currentTransactionState

        if (transactionState is SDKTransactionState.SelectEmvApp) {
            val emvCardApp = emvCard.app
            val emvCardName = emvCard.name
            val emvCardConfig = GeopagosEmvCard(appName = emvCardName, app = emvCardApp)

            transactionState.selectEmvApp(emvCardConfig)
        }

        return Result.Success(true)
    }

    /**
     * Copies the backend's sale confirmation data into the SDK's Sale confirmation. Time zone and
     * application id come from the country, and externalData carries the order id and the
     * installment id.
     */
    internal fun buildSaleSDKConfirmation(
        paymentAttributes: PaymentAttributes,
        authToken: String,
        installments: Int,
        installmentId: Int,
        accountType: SDKAccountType? = null
    ): SDKConfirmation.Sale {
        val merchant = SDKMerchant(
            merchantId = paymentAttributes.transactionData.confirmation.merchant.merchantId,
            merchantName = paymentAttributes.transactionData.confirmation.merchant.merchantName
        )
        val address = getSDKAddress(paymentAttributes.transactionData.confirmation.establishment.address)
        // Establishment type and card type use the same exact string checks in all three
        // confirmation builders.
        val establishmentType =
            if (paymentAttributes.transactionData.confirmation.establishment.establishmentType == TYPE_END_MERCHANT) {
                SDKEstablishment.Type.EndMerchant
            } else {
                SDKEstablishment.Type.Intermediary
            }

        val establishment = SDKEstablishment(
            address = address,
            businessCategoryCode = paymentAttributes.transactionData.confirmation.establishment.businessCategoryCode,
            docNumber = paymentAttributes.transactionData.confirmation.establishment.docNumber,
            docType = paymentAttributes.transactionData.confirmation.establishment.docType,
            email = paymentAttributes.transactionData.confirmation.establishment.email,
            legalName = paymentAttributes.transactionData.confirmation.establishment.legalName,
            phoneNumber = paymentAttributes.transactionData.confirmation.establishment.phoneNumber,
            tradeName = paymentAttributes.transactionData.confirmation.establishment.tradeName,
            type = establishmentType,
            intermediary = getSDKEstablishmentIntermediary(paymentAttributes.transactionData.confirmation.establishment.intermediary)
        )

        return SDKConfirmation.Sale(
            merchant = merchant,
            establishment = establishment,
            ticketNumber = paymentAttributes.transactionData.confirmation.ticketNumber,
            terminalId = paymentAttributes.transactionData.confirmation.terminalId,
            isReversed = false,
            refNumber = paymentAttributes.transactionData.confirmation.refNumber,
            additionalCardData = SDKAdditionalCardData(
                brand = SDKCardBrand(paymentAttributes.transactionData.confirmation.additionalCardData.brand),
                cardType = if (paymentAttributes.transactionData.confirmation.additionalCardData.cardType == CREDIT_TYPE)
                    SDKCardType.CREDIT else SDKCardType.DEBIT
            ),
            timeZone = getTimeZone(country = country),
            authenticationToken = SDKAuthenticationToken(authToken),
            installments = installments,
            paymentPlan = paymentAttributes.transactionData.saleData.paymentPlan,
            externalData = getExternalData(paymentAttributes.orderId, installmentId),
            accountType = accountType,
            applicationId = getGeoApplicationId(country = country)
        )
    }

    /**
     * Same merchant, establishment and card mapping as the sale builder. It adds parentRefNumber
     * to point at the sale being cancelled and has no installments or account type.
     */
    internal fun buildCancelSDKConfirmation(
        confirmation: RefundConfirmation,
        authToken: String,
        parentRefNumber: String
    ): SDKConfirmation.Cancel {
        val merchant = SDKMerchant(
            confirmation.merchant.merchantId,
            confirmation.merchant.merchantName
        )
        val address = getSDKAddress(confirmation.establishment.address)
        val establishmentType =
            if (confirmation.establishment.establishmentType == TYPE_END_MERCHANT) {
                SDKEstablishment.Type.EndMerchant
            } else {
                SDKEstablishment.Type.Intermediary
            }
        val establishment = SDKEstablishment(
            address = address,
            businessCategoryCode = confirmation.establishment.businessCategoryCode,
            docNumber = confirmation.establishment.docNumber,
            docType = confirmation.establishment.docType,
            email = confirmation.establishment.email,
            legalName = confirmation.establishment.legalName,
            phoneNumber = confirmation.establishment.phoneNumber,
            tradeName = confirmation.establishment.tradeName,
            type = establishmentType,
            intermediary = getSDKEstablishmentIntermediary(confirmation.establishment.intermediary)
        )

        return SDKConfirmation.Cancel(
            merchant = merchant,
            establishment = establishment,
            ticketNumber = confirmation.ticketNumber,
            terminalId = confirmation.terminalId,
            isReversed = false,
            refNumber = confirmation.refNumber,
            additionalCardData = SDKAdditionalCardData(
                brand = SDKCardBrand(confirmation.additionalCardData.brand),
                cardType = if (confirmation.additionalCardData.cardType == CREDIT_TYPE) SDKCardType.CREDIT else SDKCardType.DEBIT
            ),
            timeZone = getTimeZone(country = country),
            authenticationToken = SDKAuthenticationToken(authToken),
            parentRefNumber = parentRefNumber,
            applicationId = getGeoApplicationId(country = country)
        )
    }

    /**
     * Same as the cancel builder, except that the original sale's reference goes in
     * originalRefNum, not parentRefNumber.
     */
    internal fun buildRefundSDKConfirmation(
        confirmation: RefundConfirmation,
        authToken: String,
        parentRefNumber: String
    ): SDKConfirmation.Refund {
        val merchant = SDKMerchant(
            confirmation.merchant.merchantId,
            confirmation.merchant.merchantName
        )

        val address = getSDKAddress(confirmation.establishment.address)
        val establishmentType =
            if (confirmation.establishment.establishmentType == TYPE_END_MERCHANT) {
                SDKEstablishment.Type.EndMerchant
            } else {
                SDKEstablishment.Type.Intermediary
            }
        val establishment = SDKEstablishment(
            address = address,
            businessCategoryCode = confirmation.establishment.businessCategoryCode,
            docNumber = confirmation.establishment.docNumber,
            docType = confirmation.establishment.docType,
            email = confirmation.establishment.email,
            legalName = confirmation.establishment.legalName,
            phoneNumber = confirmation.establishment.phoneNumber,
            tradeName = confirmation.establishment.tradeName,
            type = establishmentType,
            intermediary = getSDKEstablishmentIntermediary(confirmation.establishment.intermediary)
        )

        return SDKConfirmation.Refund(
            merchant = merchant,
            establishment = establishment,
            ticketNumber = confirmation.ticketNumber,
            terminalId = confirmation.terminalId,
            isReversed = false,
            refNumber = confirmation.refNumber,
            additionalCardData = SDKAdditionalCardData(
                brand = SDKCardBrand(confirmation.additionalCardData.brand),
                cardType = if (confirmation.additionalCardData.cardType == CREDIT_TYPE) SDKCardType.CREDIT else SDKCardType.DEBIT
            ),
            timeZone = getTimeZone(country = country),
            originalRefNum = parentRefNumber,
            authenticationToken = SDKAuthenticationToken(authToken),
            applicationId = getGeoApplicationId(country = country)
        )
    }

    /**
     * Only country code "032" gets GMT-3:00, and every other code gets GMT-5:00.
     */
    private fun getTimeZone(country: Country): TimeZone {
        return if (country.code == "032") {
            TimeZone.getTimeZone(ARG_TIME_ZONE)
        } else {
            // Colombia and Perú
            TimeZone.getTimeZone(COL_PE_TIME_ZONE)
        }
    }

    /**
     * Only country code "170" gets the COL id, and every other code gets the PE id.
     */
    private fun getGeoApplicationId(country: Country): String {
        return if (country.code == "170") "OPENPAY_COL" else "OPENPAY_PE"
    }

    /**
     * Builds the read options for a charge. The total and the taxes share the currency that
     * CurrencyMapper gives.
     */
    internal fun buildSDKReadConfig(
        total: BigDecimal,
        taxes: BigDecimal,
        currency: Currency,
        readsModes: List<String>
    ): SDKReadConfig = SDKReadConfig(
        timeout = CHARGE_TIMEOUT,
        readerModes = readsModes.map {
            // "CONTACTLESS" maps to Nfc, "CHIP" to Chip, and any other string to Swipe. Example:
            // ["CONTACTLESS", "CHIP", "MAG", "X"] gives {Nfc, Chip, Swipe}, since toSet drops the
            // repeated Swipe. An empty list gives no modes.
            when (it) {
                "CONTACTLESS" -> SDKCardReadMode.Nfc
                "CHIP" -> SDKCardReadMode.Chip
                else -> SDKCardReadMode.Swipe
            }
        }.toSet(),
        cardInsertionStatus = SDKCardInsertionStatus.NotInserted,
        transactionTotals = SDKTransactionTotals(
            total = SDKMoney(
                value = total,
                currency = CurrencyMapper.map(currency)
            ),
            taxes = SDKTaxes.Total(
                SDKMoney(
                    value = taxes,
                    currency = CurrencyMapper.map(currency)
                )
            ),
        )
    )

    private fun getSDKAddress(address: Address): SDKAddress =
        SDKAddress(
            address1 = address.addressLine1,
            address2 = address.addressLine2,
            city = address.city,
            country = address.countryCode,
            postalCode = address.postalCode,
            state = address.state
        )

    /**
     * A null intermediary gives null. A present one is always typed Intermediary and is built
     * without a nested intermediary.
     */
    private fun getSDKEstablishmentIntermediary(intermediary: Intermediary?): SDKEstablishment? {
        return if (intermediary != null) {
            SDKEstablishment(
                address = getSDKAddress(intermediary.address),
                businessCategoryCode = intermediary.businessCategoryCode,
                docNumber = intermediary.docNumber,
                docType = intermediary.docType,
                email = intermediary.email,
                legalName = intermediary.legalName,
                phoneNumber = intermediary.phoneNumber,
                tradeName = intermediary.tradeName,
                type = SDKEstablishment.Type.Intermediary
            )
        } else {
            null
        }
    }

    /**
     * Example: orderId "A1" with installmentId 3 gives {"orderId": "A1", "installmentId": "3"}.
     * The id is written as a quoted string.
     */
    private fun getExternalData(orderId: String, installmentId: Int): String =
        "{\"orderId\": \"$orderId\", \"installmentId\": \"$installmentId\"}"

    internal fun provideDevice(
        state: SDKTransactionState.DeviceRequired,
        sdkDevice: SDKDevice
    ) {

        // One limit object holds 1,000,000 in the country's currency.
        val signatureLimit = SDKMoney(BigDecimal(SIGNATURE_REQUIRED_LIMIT), CurrencyMapper.map(country.currency))
        // Both CVM limits are set to the same value, so contact and contactless reads use one
        // threshold.
        val configuration = SDKDeviceConfiguration.Builder().apply {
            contactCvmLimit(signatureLimit)
            contactlessCvmLimit(signatureLimit)
        }.build()

        // Hands the reader, with this configuration, to the SDK state that asked for a device.
        state.provideDevice(
            SDKDeviceConfigurator.deviceWithConfiguration(sdkDevice, configuration)
        )
    }

    /**
     * The refund's refNumber becomes both the transaction id and its orderId, and its ticketNumber
     * becomes the authorization. The currency and most text fields are left empty.
     */
    internal fun buildRefundTransactionResult(
        amount: Double,
        confirmation: RefundConfirmation
    ) = Transaction(
        confirmation.refNumber,
        amount = amount,
        authorization = confirmation.ticketNumber,
        transactionType = "",
        status = "completed",
        method = "card",
        currency = "",
        description = "",
        operationType = "",
        operationDate = "",
        creationDate = "",
        customerId = "",
        dueDate = "",
        orderId = confirmation.refNumber,
        gatewayCardPresent = "CARD_PRESENT",
        originChannelName = "",
        paymentMethodName = "",
        errorCode = null
    )

    /**
     * Wraps one event in an OnTransactionStateChanged and runs it. A null token is passed on as an
     * empty string.
     */
    private suspend fun transactionStateChanged(
        state: SDKTransactionState,
        chargeCallback: ChargeCallback?,
        controller: GeopagosController,
        sdkDevice: SDKDevice,
        chargeRequest: GeopagosChargeRequest,
        continuation: Continuation<Result<Charge>>,
        authToken: String?,
        untypedChargeRequest: ChargeRequest
    ) = OnTransactionStateChanged(
        state,
        chargeCallback,
        controller,
        sdkDevice,
        chargeRequest,
        continuation,
        authToken.orEmpty(),
        untypedChargeRequest
    ).invoke()

    /**
     * Builds a RefundChargeTask from the refund request, the device and the original transaction,
     * and runs it in the caller's coroutine.
     */
    private suspend fun refundChargeSuspend(
        controller: GeopagosController,
        continuation: Continuation<Result<Transaction>>,
        presentRequest: PresentRefundRequest,
        sdkDevice: SDKDevice,
        amount: BigDecimal,
        taxes: BigDecimal,
        transaction: Transaction
    ) = RefundChargeTask(
        controller,
        continuation,
        presentRequest,
        sdkDevice,
        amount,
        taxes,
        transaction
    ).run()
}
