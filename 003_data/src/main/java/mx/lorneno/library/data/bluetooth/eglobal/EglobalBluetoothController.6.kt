package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantKeyNameBySlotUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRSAKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.IsMerchantSlotKeyValidatedUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController constructor(
    private val getMerchantKeyNameBySlotUseCase: GetMerchantKeyNameBySlotUseCase,
    private val isMerchantSlotKeyValidatedUseCase: IsMerchantSlotKeyValidatedUseCase,
    private val getRSAKeysUseCase: GetRSAKeysUseCase,
    private val isProdEnv: Boolean
) :
    BluetoothController() {

    private var _connectedDevice: ConnectedDeviceQ8? = null

    // Checks the connected terminal and its merchant key, then runs the key setup
    // (when needed) and the charge commands. Every failure is logged to Rapid7.
    private suspend fun applyCharge(
        eglobalChargeRequest: EglobalChargeRequest,
        chargeCallback: ChargeCallback
    ): Result<Charge> {

        val currentStackTrace = StackTraceUtil.currentStackTrace()
        // Read the field once into a local so the null check smart-casts and every later step uses
        // the same device, even if the field changes during a suspension.
        val connectedDevice = this._connectedDevice
        connectedDevice ?: run {
            // Log lines follow "TAG--code-message-errorBody", so each failure branch can be told
            // apart by its tag.
            val error =
                "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-" +
                        "${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray = currentStackTrace,
                message = error,
                actionType = "MPOS_APPLY_CHARGE"
            )
            return Result.Failure(Error.TerminalNotConnected())
        }

        val slotKey = connectedDevice.slotKey.toInt()
        val getMerchantKeyNameBySlot = getMerchantKeyNameBySlotUseCase(
            slotKey = slotKey
        )

        // An empty key name means no merchant key is loaded in this slot, so the charge stops
        // before any terminal command is sent.
        if (getMerchantKeyNameBySlot.isEmpty()) {
            val error =
                "GET_MERCHANT_KEY_NAME--${Error.UninitializedKey().code}-" +
                        "${Error.UninitializedKey().message}-${Error.UninitializedKey().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray = currentStackTrace,
                message = error,
                actionType = "MPOS_APPLY_CHARGE"
            )
            return Result.Failure(Error.UninitializedKey())
        }

        val serial = connectedDevice.serial
        val isMerchantSlotKeyValidated = isMerchantSlotKeyValidatedUseCase(
            serial = serial,
            slotKey = slotKey
        )

        // A validated slot key skips all key setup and goes straight to the charge commands.
        if (isMerchantSlotKeyValidated) {
            val amount = EglobalUtils.parseAmount(eglobalChargeRequest.amount)
            val orderId = eglobalChargeRequest.orderId
            val commandInjectionC51 = commandInjectionC51(
                amount = amount,
                connectedDevice = connectedDevice,
                isCharge = true,
                orderId = orderId
            )

            return validateChargeFlow(
                connectedDevice = connectedDevice,
                eglobalChargeRequest = eglobalChargeRequest,
                commandInjectionC51 = commandInjectionC51,
                chargeCallback = chargeCallback
            )
        } else if (!isProdEnv) {
            val rsaKeysResponse = getRSAKeysUseCase()
            return when (rsaKeysResponse) {
                is Result.Success -> {
                    // The `!!` throws if a Success carries null data.
                    commandInjectionZ14(
                        rsaKeysResponse = rsaKeysResponse.data!!,
                        eglobalChargeRequest = eglobalChargeRequest,
                        chargeCallback = chargeCallback,
                        isCharge = true
                    )
                }

                is Result.Failure -> {
                    val error =
                        "GET_RSA_KEY--${rsaKeysResponse.error.code}-" +
                                "${rsaKeysResponse.error.message}-${rsaKeysResponse.error.errorBody}"
                    sendLogsToRapid7(
                        stackTraceElementArray = currentStackTrace,
                        message = error,
                        actionType = "MPOS_APPLY_CHARGE"
                    )
                    Result.Failure(rsaKeysResponse.error)
                }
            }
        }

        // Reached only when isProdEnv is true and the slot key is not validated.
        val initialSetOfCommands = executeKeysInitialSetOfCommands(
            connectedDevice = connectedDevice
        )
        return when (initialSetOfCommands) {
            is Result.Success -> {
                // The amount is parsed only after key setup succeeds, and the charge commands are
                // built the same way as on the validated path.
                val amount = EglobalUtils.parseAmount(eglobalChargeRequest.amount)
                val orderId = eglobalChargeRequest.orderId
                val commandInjectionC51 = commandInjectionC51(
                    amount = amount,
                    connectedDevice = connectedDevice,
                    isCharge = true,
                    orderId = orderId
                )

                validateChargeFlow(
                    connectedDevice = connectedDevice,
                    eglobalChargeRequest = eglobalChargeRequest,
                    commandInjectionC51 = commandInjectionC51,
                    chargeCallback = chargeCallback
                )
            }

            is Result.Failure -> {
                val error =
                    "INITIAL_SET_OF_COMMANDS--${initialSetOfCommands.error.code}-" +
                            "${initialSetOfCommands.error.message}-${initialSetOfCommands.error.errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray = currentStackTrace,
                    message = error,
                    actionType = "MPOS_APPLY_CHARGE"
                )
                // The failure is returned unchanged, so the caller gets the same error that was
                // logged.
                initialSetOfCommands
            }
        }

    }

}
