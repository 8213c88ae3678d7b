package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.usecase.eglobal.UpdateMerchantSlotKeyInjectedBySlotUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController(
  private val updateMerchantSlotKeyInjectedBySlotUseCase:
    UpdateMerchantSlotKeyInjectedBySlotUseCase,
) : BluetoothController() {

  private var _connectedDevice: ConnectedDeviceQ8? = null

  // Injects the RSA keys, marks the slot key as injected, runs the initial key commands
  // and then starts the charge with C51
  private suspend fun commandInjectionZ14(
    rsaKeysResponse: List<RSAKey>,
    eglobalChargeRequest: EglobalChargeRequest,
    chargeCallback: ChargeCallback,
    isCharge: Boolean,
  ): Result<Charge> {
    // Captured once on entry, so every log call below reports the same stack, whichever branch
    // fails.
    val stackTraceElementArray = Thread.currentThread().stackTrace

    // With no connected device nothing is sent to the terminal, and the method returns before key
    // injection.
    val connectedDevice = _connectedDevice ?: kotlin.run {
      val error = Error.TerminalNotConnected()
      val message =
        "TERMINAL_NOT_CONNECTED--${error.code}-${error.message}-${error.errorBody}"

      sendLogsToRapid7(
        stackTraceElementArray = stackTraceElementArray,
        message = message,
        actionType = "MPOS_INJECT_RSA_KEY",
      )

      return Result.Failure(error = Error.TerminalNotConnected())
    }

    // The slot is marked as injected only after Z14 succeeds. A failed injection logs and returns
    // before the flag is written.
    when (val injectRSAKeyZ14 = injectRSAKeyZ14(rsaKeysResponse = rsaKeysResponse)) {
      is Result.Success -> {
        val slotKey = connectedDevice.slotKey.toInt()
        val serial = connectedDevice.serial

        updateMerchantSlotKeyInjectedBySlotUseCase(
          slotKey = slotKey,
          serial = serial,
          isKeyInjected = 1,
        )
      }

      is Result.Failure -> {
        val message =
          "INJECT_RSA_KEY_Z14--${injectRSAKeyZ14.error.code}-${injectRSAKeyZ14.error.message}-${injectRSAKeyZ14.error.errorBody}"

        sendLogsToRapid7(
          stackTraceElementArray = stackTraceElementArray,
          message = message,
          actionType = "MPOS_INJECT_RSA_KEY",
        )

        return Result.Failure(error = injectRSAKeyZ14.error)
      }
    }

    // The initial key commands run only after injection succeeds, and C51 is sent only if they
    // succeed as well.
    when (val executeKeysInitialSetOfCommands =
      executeKeysInitialSetOfCommands(connectedDevice = connectedDevice)) {
      is Result.Success -> {
        val amount = EglobalUtils.parseAmount(amount = eglobalChargeRequest.amount)
        val connectedDevice = connectedDevice
        val isCharge = isCharge
        val orderId = eglobalChargeRequest.orderId

        val commandInjectionC51 = commandInjectionC51(
          amount = amount,
          connectedDevice = connectedDevice,
          isCharge = isCharge,
          orderId = orderId
        )

        return validateChargeFlow(
          connectedDevice = connectedDevice,
          eglobalChargeRequest = eglobalChargeRequest,
          commandInjectionC51 = commandInjectionC51,
          chargeCallback = chargeCallback,
        )
      }

      is Result.Failure -> {
        val message =
          "INITIAL_SET_OF_COMMANDS--${executeKeysInitialSetOfCommands.error.code}-${executeKeysInitialSetOfCommands.error.message}-${executeKeysInitialSetOfCommands.error.errorBody}"

        sendLogsToRapid7(
          stackTraceElementArray = stackTraceElementArray,
          message = message,
          actionType = "MPOS_INJECT_RSA_KEY",
        )

        // The failure result is returned unchanged, so the caller gets its original error.
        return executeKeysInitialSetOfCommands
      }
    }
  }

  // Decides whether the charge needs a digital signature, ends in a PIN lock after C54,
  // or is executed directly
  private suspend fun validateIfSignatureRequired(
    charge: CreateCharge,
    chargeCallback: ChargeCallback?,
  ): Result<Charge> {
    val pinStatus = charge.encryptedCard.pinStatus
    val readModeTags = charge.encryptedCard.readMode
    // A null cardBin gives the string "null" here, which never matches "3". An empty cardBin makes
    // first() throw.
    val cardBin = charge.encryptedCard.cardBin?.first().toString()

    if (pinStatus == "00") {
      // When readModeTags is "90" or "80", a signature is always requested, whatever the CVM tags
      // say.
      val isCTMS = readModeTags == "90" ||
        readModeTags == "80"

      val responseCVM = charge.encryptedCard.emvTags?.cardHolderVerification

      // The first CVM tag is checked first. If neither CVM tag is present, the result depends only
      // on readModeTags being "05".
      val mustSign = if (!responseCVM.isNullOrEmpty()) {
        EglobalUtils.requiresSignatureAMEXMC(responseCVM)
      } else {
        val responseCVMVisa = charge.encryptedCard.emvTags?.cardHolderVerificationVisa

        if (!responseCVMVisa.isNullOrEmpty()) {
          EglobalUtils.requiresSignatureAMEXMC(responseCVM)
        } else {
          readModeTags == "05"
        }
      }

      // The charge is not executed on this path. Null data with DIGITAL_SIGN_STEP tells the caller
      // to collect a signature first.
      return if (isCTMS || mustSign) {
        chargeCallback?.execute(ChargeCallbackStates.Eglobal.RequestDigitalSignature(charge))

        Result.Success(
          data = null,
          processingStep = ProcessingStep.DIGITAL_SIGN_STEP,
        )
      } else {
        executeCharge(charge = charge)
      }
    } else if (pinStatus == "02" && cardBin == "3") {
      commandInjectionC54(
        hostStatus = "01",
        responseCode = "00",
        issuerAuthData = "9100",
        authorization = "",
      )
    } else {
      return executeCharge(charge = charge)
    }

    val stackTraceElementArray = Thread.currentThread().stackTrace

    val message =
      "PIN_LOCK--${Error.PinLock().code}-${Error.PinLock().message}-${Error.PinLock().errorBody}"

    sendLogsToRapid7(
      stackTraceElementArray = stackTraceElementArray,
      message = message,
      actionType = "MPOS_VALIDATE_SIGNATURE_REQUIRED",
    )

    return Result.Failure(error = Error.PinLock())
  }

}
