/*
 * Exposes the public smart-terminal API: each suspend method maps library request models to domain
 * models, calls one use case with the shared domain controller, and turns the domain Result into
 * an OpenPayResult, mapping success data and errors separately. Device operations (init, device
 * info, line printing, clearing processes, card reading, key injection, finishing transactions)
 * first check whether the configured integrator may use the smart POS and fail with
 * ProductTypeNotAvailable otherwise; charge, refund, bin, certificate, serial and terminal-update
 * calls skip that check. The activity context lives in DependenciesProvider.SmartModule between
 * setActivityContext and release, and the non-suspending executeCharge overload needs it set to
 * open the charge screen. Bin handling chains internal helpers: count stored bins, fetch them
 * remotely with forceUpdate, store them, then ask whether points payment applies.
 */
package mx.lorneno.library.core.feature

import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.math.RoundingMode
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.smart.mapToDomain
import mx.lorneno.library.core.mapper.smart.mapToDomainModel
import mx.lorneno.library.core.mapper.smart.mapToLibraryModel
import mx.lorneno.library.core.mapper.smart.toLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.smart.request.OpenPayUpdateTerminalRequest
import mx.lorneno.library.core.model.smart.request.OpenpayPrinterLineRequest
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.request.OpenpaySmartC54Request
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest
import mx.lorneno.library.core.model.smart.request.OpenpaySmartRefundRequest
import mx.lorneno.library.core.model.smart.response.OpenPaySerialEncrypt
import mx.lorneno.library.core.model.smart.response.OpenPaySmartTMSCertificate
import mx.lorneno.library.core.model.smart.response.OpenPayUpdateTerminalResponse
import mx.lorneno.library.core.model.smart.response.OpenpaySmartC54
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.core.model.smart.response.OpenpaySmartDeviceInfo
import mx.lorneno.library.core.model.smart.response.OpenpaySmartInitResult
import mx.lorneno.library.di.DependenciesProvider
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.eglobal.DeleteAllBinesUseCase
import mx.lorneno.library.domain.usecase.smart.ClearAllProcessUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartCanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartChargePointsStepUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartChargeUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartCheckInUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartGetBinesCountUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartGetBinesUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartGetTMSCertificateUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartInsertBinesUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartRefundChargeUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartUpdateDigitalSignatureUseCase
import mx.lorneno.library.domain.usecase.smart.ExecuteSmartUpdateTerminalUseCase
import mx.lorneno.library.domain.usecase.smart.FinishTransactionUseCase
import mx.lorneno.library.domain.usecase.smart.GetEncryptedSerialUseCase
import mx.lorneno.library.domain.usecase.smart.GetSmartDeviceInfoUseCase
import mx.lorneno.library.domain.usecase.smart.InitSmartUseCase
import mx.lorneno.library.domain.usecase.smart.InjectKeysUseCase
import mx.lorneno.library.domain.usecase.smart.PrintImageUseCase
import mx.lorneno.library.domain.usecase.smart.PrinterLineUseCase
import mx.lorneno.library.domain.usecase.smart.ReadCardUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.ui.smart.charge.SmartCallback
import mx.lorneno.library.ui.smart.charge.SmartCreateChargeActivity
import mx.lorneno.library.ui.smart.charge.mapToDomainModel

@Keep
public class SmartController internal constructor(
  private val initSmartUseCase: InitSmartUseCase,
  private val clearAllProcessUseCase: ClearAllProcessUseCase,
  private val getDeviceInfoUseCase: GetSmartDeviceInfoUseCase,
  private val printerLineUseCase: PrinterLineUseCase,
  private val readCardUseCase: ReadCardUseCase,
  private val executeSmartChargeUseCase: ExecuteSmartChargeUseCase,
  private val executeSmartChargePointsStepUseCase: ExecuteSmartChargePointsStepUseCase,
  private val finishTransactionUseCase: FinishTransactionUseCase,
  private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
  private val executeSmartRefundChargeUseCase: ExecuteSmartRefundChargeUseCase,
  private val executeSmartCanPayWithBbvaPointsUseCase: ExecuteSmartCanPayWithBbvaPointsUseCase,
  private val printBitmapUseCase: PrintImageUseCase,
  private val getPaymentPlansUseCase: GetPaymentPlansUseCase,
  private val executeSmartGetBinesUseCase: ExecuteSmartGetBinesUseCase,
  private val executeSmartGetBinesCountUseCase: ExecuteSmartGetBinesCountUseCase,
  private val executeSmartInsertBinesUseCase: ExecuteSmartInsertBinesUseCase,
  private val getEncryptedSerialUseCase: GetEncryptedSerialUseCase,
  private val executeUpdateTerminalUseCase: ExecuteSmartUpdateTerminalUseCase,
  private val executeSmartGetTMSCertificateUseCase: ExecuteSmartGetTMSCertificateUseCase,
  private val executeUpdateDigitalSignatureUseCase: ExecuteSmartUpdateDigitalSignatureUseCase,
  private val injectKeysUseCase: InjectKeysUseCase,
  private val deleteAllBinsUseCase: DeleteAllBinesUseCase,
  private val executeSmartCheckInUseCase: ExecuteSmartCheckInUseCase
) {

  // Resolved on first use rather than at construction, so the provider is not asked until a method
  // needs it; Kotlin's default lazy is synchronized, so every caller and every use case below
  // receives the same single instance.
  private val domainController: mx.lorneno.library.domain.smart.SmartController by lazy {
    DependenciesProvider.SmartModule.provideDomainController()
  }

  // Created with replay 0 and no extra buffer, so emit suspends until current collectors take the
  // value and a collector that subscribes later misses earlier states; reassigning this var would
  // not change smartChargeResultState, which keeps the instance captured at construction.
  internal var mutableSmartChargeResultState: MutableSharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>> =
    MutableSharedFlow()
  // Read-only view of the same flow for integrators; they can collect charge states but only
  // library code can emit them.
  public val smartChargeResultState: SharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>> =
    mutableSmartChargeResultState

  /**
   * Set the current activity context used by the library
   *
   * @param context the activity context
   */
  public fun setActivityContext(context: Context) {
    // Stored in a module-wide field, not in this controller, so the last call wins for the whole
    // process and the reference stays until release is called.
    DependenciesProvider.SmartModule.activityContext = context
  }

  /**
   * Free the stored activity context reference
   */
  public fun release() {
    // After this, the non-suspending executeCharge starts nothing until a new context is set.
    DependenciesProvider.SmartModule.activityContext = null
  }

  // Initializes the smart device through the domain controller; the result is mapped to the
  // library init model, and no device call is made when the integrator is not allowed to use the
  // smart POS.
  public suspend fun initSmart(): OpenPayResult<OpenpaySmartInitResult> {
    // SDK_TARGET integrators are always allowed, while SDK_CUSTOMERS integrators depend on the
    // smartPos feature flag read on every call; the when is exhaustive, so a new IntegratorType
    // value fails compilation here and in each repeated copy below.
    val isSmartPos = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    // Returning before the use case means a disallowed integrator never touches the device.
    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
    return when (val initSmart = initSmartUseCase.invoke(domainController)) {
      is Result.Success -> OpenPayResult.Success(initSmart.getSuccessData().mapToLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(initSmart.error.mapToLibraryModel())
    }
  }

  // Same access check as initSmart, then reads the device info and maps it to
  // OpenpaySmartDeviceInfo.
  public suspend fun getDeviceInfo(): OpenPayResult<OpenpaySmartDeviceInfo> {
    val isSmartPos = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    return when (val deviceInfo = getDeviceInfoUseCase.invoke(domainController)) {
      is Result.Success -> OpenPayResult.Success(deviceInfo.getSuccessData().mapToLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(deviceInfo.error.mapToLibraryModel())
    }
  }

  // Prints one line after the access check; the Boolean from the use case is returned unchanged,
  // so the device layer decides what true and false mean.
  public suspend fun printerLine(request: OpenpayPrinterLineRequest): OpenPayResult<Boolean> {
    val isSmartPos = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    // Mapped only after the access check passes, so a disallowed call does no mapping work.
    val printerLineRequest = request.mapToDomainModel()
    return when (val printerLine =
      printerLineUseCase.invoke(domainController, printerLineRequest)) {
      is Result.Success -> OpenPayResult.Success(printerLine.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(printerLine.error.mapToLibraryModel())
    }
  }

  // Asks the device to clear its running processes; like printerLine, the Boolean result passes
  // through without mapping.
  public suspend fun clearAllProcess(): OpenPayResult<Boolean> {
    val isSmartPos = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    return when (val clearProcess = clearAllProcessUseCase.invoke(domainController)) {
      is Result.Success -> OpenPayResult.Success(clearProcess.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(clearProcess.error.mapToLibraryModel())
    }
  }

  // isRefundRequest defaults to false and is forwarded untouched to the read-card use case, so
  // refund flows must pass true explicitly to get refund-specific reading.
  public suspend fun readCard(
    request: OpenpayReadCardRequest,
    isRefundRequest: Boolean = false
  ): OpenPayResult<OpenpaySmartCard> {
    val isSmartPos: Boolean = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    // The library request is converted before the call, and the resulting card is converted back
    // with toLibraryModel, so callers only see library types.
    val domainRequest = request.mapToDomainModel()
    return when (val readCardResult = readCardUseCase.invoke(
      domainController,
      domainRequest,
      isRefundRequest
    )) {
      is Result.Success -> OpenPayResult.Success(readCardResult.getSuccessData().toLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(readCardResult.error.mapToLibraryModel())
    }
  }

  // Triggers key injection on the device after the access check; the use case's Boolean is
  // returned as is.
  public suspend fun injectKeys(): OpenPayResult<Boolean> {
    val isSmartPos: Boolean = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    return when (val injectKeysResult = injectKeysUseCase.invoke(domainController)) {
      is Result.Success -> OpenPayResult.Success(injectKeysResult.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(injectKeysResult.error.mapToLibraryModel())
    }
  }

  // Finishes the device transaction with the C54 request after the access check and maps the C54
  // response back to the library model.
  public suspend fun finishTransaction(request: OpenpaySmartC54Request): OpenPayResult<OpenpaySmartC54> {
    val isSmartPos: Boolean = when (OpenPaySdk.integrator.getIntegratorType()) {
      IntegratorType.SDK_TARGET -> true
      IntegratorType.SDK_CUSTOMERS -> getFeatureAvailabilityUseCase.invoke().smartPos
    }

    if (!isSmartPos) return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())

    // Mapping happens after the access check, mirroring readCard.
    val domainRequest = request.mapToDomainModel()
    return when (val finishTransactionResult =
      finishTransactionUseCase.invoke(domainController, domainRequest)) {
      is Result.Success -> OpenPayResult.Success(finishTransactionResult.getSuccessData().toLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(finishTransactionResult.error.mapToLibraryModel())
    }
  }

  /**
   * Execute the charge request; the given [SmartCallback] is passed on to the charge flow
   */
  public suspend fun executeCharge(
    request: OpenpaySmartChargeRequest,
    smartCallback: SmartCallback
  ): OpenPayResult<OpenPayCharge> {
    // No smart POS access check is made here, unlike the device operations above; the request goes
    // straight to the charge use case.
    val domainRequest = request.mapToDomain()
    // The callback is converted so the domain use case can report progress to the integrator's
    // SmartCallback while the charge runs.
    val domainCallback = smartCallback.mapToDomainModel()

    return when (val chargeResult = executeSmartChargeUseCase.invoke(
      domainController,
      domainRequest,
      domainCallback
    )) {
      is Result.Success -> {
        OpenPayResult.Success(chargeResult.getSuccessData().mapToLibraryModel())
      }
      is Result.Failure -> OpenPayResult.Failure(chargeResult.error.mapToLibraryModel())
    }
  }

  // Same path as executeCharge but through the points-step use case, with withPoints forwarded to
  // tell it whether to apply points to this charge.
  public suspend fun executeChargePointsStep(
    request: OpenpaySmartChargeRequest,
    smartCallback: SmartCallback,
    withPoints: Boolean
  ): OpenPayResult<OpenPayCharge> {
    val domainRequest = request.mapToDomain()
    val domainCallback = smartCallback.mapToDomainModel()

    return when (val chargeResult = executeSmartChargePointsStepUseCase.invoke(
      domainController,
      domainRequest,
      domainCallback,
      withPoints
    )) {
      is Result.Success -> {
        OpenPayResult.Success(chargeResult.getSuccessData().mapToLibraryModel())
      }
      is Result.Failure -> OpenPayResult.Failure(chargeResult.error.mapToLibraryModel())
    }
  }

  /**
   * Refund a charge after checking that the read card matches the card of the original transaction
   */
  public suspend fun refundCharge(request: OpenpaySmartRefundRequest): OpenPayResult<OpenPayTransaction> {
    // The card check runs before any mapping or use case call, so a mismatched card fails with
    // DifferentCard without reaching the device or the refund use case.
    if (!validateIfCardIsCorrect(
        cardData = request.smartCard,
        transaction = request.transaction
      )
    ) {
      return OpenPayResult.Failure(Error.DifferentCard().mapToLibraryModel())
    }

    val domainRequest = request.mapToDomain()
    return when (val refundResult =
      executeSmartRefundChargeUseCase.invoke(domainController, domainRequest)) {
      is Result.Success -> OpenPayResult.Success(refundResult.getSuccessData().mapToLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(refundResult.error.mapToLibraryModel())
    }
  }
  // Compares the card read for a refund with the card stored on the original transaction. Example:
  // stored number 1234560000007890 gives 123456 and 7890; a read with cardBin starting 123456, a
  // pan ending 7890 and the same readMode returns true, while any one difference returns false.
  fun validateIfCardIsCorrect(cardData: OpenpaySmartCard, transaction: OpenPayTransaction): Boolean {
    // A transaction without a card always fails the match, which refundCharge reports as a
    // different card.
    val card = transaction.card ?: return false
    val cardFirstDigits = card.cardNumber.substring(0, 6)
    val cardLastDigits = card.cardNumber.substring(card.cardNumber.length - 4)
    // All three conditions must hold; readMode must also match, so the same card read in another
    // mode is rejected.
    return (cardData.cardBin.substring(0, 6) == cardFirstDigits) &&
      (cardData.pan.substring(cardData.pan.length - 4) == cardLastDigits) &&
      cardData.readMode == transaction.readMode
  }

  // Forces a remote bin fetch and, only when it succeeds, replaces the stored bins with the new
  // list; on failure the stored bins are left as they were and the fetch error is returned.
  public suspend fun validateBinsResponse(): OpenPayResult<Boolean> {
    return when (val response = getBines(forceUpdate = true)) {
      is OpenPayResult.Success -> {
        // Deleting before inserting leaves only the fresh list stored instead of mixing it with
        // old entries.
        deleteAllBinsUseCase.invoke()
        insertBines(response.data)
        OpenPayResult.Success(true)
      }
      is OpenPayResult.Failure -> return OpenPayResult.Failure(response.error)
    }
  }

  /**
   * Validate if the charge can be paid with BBVA points, fetching and storing the bins first when
   * none are stored
   */
  public suspend fun validateIfCanPayWithBbvaPoints(chargeRequest: OpenpaySmartChargeRequest): OpenPayResult<Boolean> {
    // With bins already stored, the points check runs against them directly; with a count of 0 the
    // bins are fetched with forceUpdate, inserted, and then checked. Stored bins are not refreshed
    // here when the count is non-zero; validateBinsResponse does that.
    val binesLocalCount = getBinesCount()
    if (binesLocalCount != 0) {
      return canPayWithBbvaPoints(chargeRequest)
    } else {
      return when (val response = getBines(forceUpdate = true)) {
        is OpenPayResult.Success -> {
          insertBines(response.data)
          canPayWithBbvaPoints(chargeRequest)
        }
        is OpenPayResult.Failure -> return OpenPayResult.Failure(response.error)
      }
    }
  }

  /**
   * Gets the Meses Sin Intereses plans that apply to the card and amount of the charge
   *
   * @return The list of plans available for the current charge
   */
  public suspend fun getMSIPlansIfApply(chargeRequest: OpenpaySmartChargeRequest): OpenPayResult<List<Int>> {
    // Only the first six digits of the read pan are sent, under the name cardNumber, so the plans
    // lookup works from the card prefix.
    val cardNumber = chargeRequest.smartCard.pan.substring(0, 6)
    // Rounds to two decimals before converting, for example 150.005 becomes 150.01, so the use
    // case always receives a cent-precise Double.
    val amount = chargeRequest.readCardRequest.amount.setScale(2, RoundingMode.HALF_UP).toDouble()

    return when (val paymentPlansResult = getPaymentPlansUseCase.invoke(cardNumber, amount)) {
      is Result.Success -> OpenPayResult.Success(paymentPlansResult.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(paymentPlansResult.error.mapToLibraryModel())
    }
  }

  // Non-suspending overload that opens SmartCreateChargeActivity with the read card and a copy of
  // the request; it returns nothing, so the charge outcome reaches the caller through that
  // activity's own path.
  public fun executeCharge(chargeData: OpenpayReadCardRequest, readCard: OpenpaySmartCard) {
    // Rescales to two decimals with HALF_UP, for example 99.999 becomes 100.00.
    val roundedAmount = chargeData.amount.setScale(2, RoundingMode.HALF_UP)

    // copy leaves the caller's request object unchanged and replaces only the amount.
    val chargeDataRequest = chargeData.copy(
      amount = roundedAmount
    )
    val context = DependenciesProvider.SmartModule.activityContext
    // When no activity context is set, the ?. call skips startActivity and nothing happens, with
    // no error reported.
    context?.startActivity(SmartCreateChargeActivity.getIntent(context, chargeDataRequest, readCard))
  }

  // The hex string is passed unchanged to the print use case, with no smart POS access check, and
  // its Boolean is returned as is.
  public suspend fun printBitmapHex(bitmapHex: String): OpenPayResult<Boolean> {
    return when (val printBitmapResult = printBitmapUseCase.invoke(domainController, bitmapHex)) {
      is Result.Success -> OpenPayResult.Success(printBitmapResult.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(printBitmapResult.error.mapToLibraryModel())
    }
  }

  // Reads the TMS certificate through the domain controller without the access check and maps it
  // to the library certificate model.
  public suspend fun getTMSCertificate(): OpenPayResult<OpenPaySmartTMSCertificate> {
    return when (val certificateTMS =
      executeSmartGetTMSCertificateUseCase.invoke(domainController)) {
      is Result.Success -> {
        OpenPayResult.Success(certificateTMS.getSuccessData().mapToLibraryModel())
      }
      is Result.Failure -> OpenPayResult.Failure(certificateTMS.error.mapToLibraryModel())
    }
  }

  // Reads the encrypted serial from the device and maps it to OpenPaySerialEncrypt; no access
  // check is made.
  public suspend fun getSerialEncryption(): OpenPayResult<OpenPaySerialEncrypt> {
    return when (val serialEncryption = getEncryptedSerialUseCase.invoke(domainController)) {
      is Result.Success -> {
        OpenPayResult.Success(serialEncryption.getSuccessData().mapToLibraryModel())
      }
      is Result.Failure -> OpenPayResult.Failure(serialEncryption.error.mapToLibraryModel())
    }
  }

  // The parameter holds the whole update request, which is converted to the domain
  // UpdateTerminalRequest before the call.
  public suspend fun updateTerminal(serialNumber: OpenPayUpdateTerminalRequest): OpenPayResult<OpenPayUpdateTerminalResponse> {
    val domainRequest: UpdateTerminalRequest =
      serialNumber.mapToDomainModel()
    return when (val updateTerminalResult =
      executeUpdateTerminalUseCase.invoke(domainController, domainRequest)) {
      is Result.Success -> OpenPayResult.Success(updateTerminalResult.getSuccessData().mapToLibraryModel())
      is Result.Failure -> OpenPayResult.Failure(updateTerminalResult.error.mapToLibraryModel())
    }
  }

  // Request and response are already domain types, so only the error is mapped; the response data
  // reaches the caller unconverted.
  public suspend fun updateDigitalSignature(
    request: UpdateDigitalSignatureRequest
  ): OpenPayResult<UpdateDigitalSignatureResponse> {
    return when (val response =
      executeUpdateDigitalSignatureUseCase.invoke(domainController, request)) {
      is Result.Success -> OpenPayResult.Success(response.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(response.error.mapToLibraryModel())
    }
  }

  /**
   * Execute the smart charge using the check-in flow
   */
  public suspend fun executeCheckIn(openpaySmartChargeRequest: OpenpaySmartChargeRequest): OpenPayResult<OpenPayCharge> {
    // Runs the check-in charge flow; unlike executeCharge it passes no callback, so nothing
    // reports progress while it runs.
    val domainRequest = openpaySmartChargeRequest.mapToDomain()
    return when (val chargeResult = executeSmartCheckInUseCase.invoke(
      domainController,
      domainRequest
    )) {
      is Result.Success -> {
        OpenPayResult.Success(chargeResult.getSuccessData().mapToLibraryModel())
      }
      is Result.Failure -> {
        OpenPayResult.Failure(chargeResult.error.mapToLibraryModel())
      }
    }
  }

  // forceUpdate is forwarded to the use case; the bins are returned as domain Bin objects without
  // mapping, since only library code uses them for storing.
  internal suspend fun getBines(forceUpdate: Boolean): OpenPayResult<List<Bin>> {
    return when (val binesResult =
      executeSmartGetBinesUseCase.invoke(domainController, forceUpdate)) {
      is Result.Success -> {
        OpenPayResult.Success(binesResult.getSuccessData())
      }
      is Result.Failure -> OpenPayResult.Failure(binesResult.error.mapToLibraryModel())
    }
  }

  /**
   * Get the count of the stored bins
   */
  internal suspend fun getBinesCount(): Int =
    executeSmartGetBinesCountUseCase.invoke(domainController)
      .getSuccessData()

  /**
   * Store the given bins
   */
  private suspend fun insertBines(bines: List<Bin>) {
    // The insert result is not inspected, so callers go on to the points check regardless.
    executeSmartInsertBinesUseCase.invoke(domainController, bines)
  }

  /**
   * Verify if the charge can be paid with BBVA points
   */
  internal suspend fun canPayWithBbvaPoints(chargeRequest: OpenpaySmartChargeRequest): OpenPayResult<Boolean> {
    // Converted fresh on each call so the use case gets the current card and amount from the
    // request.
    val domainRequest = chargeRequest.mapToDomain()
    return when (val canPayWithBbvaPoints = executeSmartCanPayWithBbvaPointsUseCase.invoke(
      domainController,
      domainRequest
    )) {
      is Result.Success -> OpenPayResult.Success(canPayWithBbvaPoints.getSuccessData())
      is Result.Failure -> OpenPayResult.Failure(canPayWithBbvaPoints.error.mapToLibraryModel())
    }
  }
}
