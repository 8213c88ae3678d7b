package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.util.ConnectedDeviceUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.usecase.eglobal.UpdateRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

// This file is an excerpt of EglobalBluetoothController. It shows the command flows that
// send initial keys, read a card and validate the RSA key, and log their failures.
// Members used here and declared elsewhere in the class:
//   private suspend fun validateRSAKeyZ13(rsaKeyName: String): Result<Z13Response>
//   private suspend fun sendInitialKeyZ11(terminalKeysResponse: TerminalKeysResponse, slotKeyName: String, isOnConnectionFlow: Boolean): Result<Z11Response>
//   private suspend fun sendInitialKeyZ12(slotKey: String, isOnConnectionFlow: Boolean): Result<Z12Response>
//   private suspend fun readCardC51(amount: String, isCharge: Boolean, slotKey: String, slotKeyName: String, merchantId: String, orderId: String): Result<C51Response>
//   private suspend fun sendLogsToRapid7(stackTraceElementArray: Array<StackTraceElement>, message: String, actionType: String)
class EglobalBluetoothController(
    private val isProdEnv: Boolean,
    private val updateRenewKeyBySlotAndTerminalUseCase: UpdateRenewKeyBySlotAndTerminalUseCase
) : BluetoothController() {

    private suspend fun executeZ11orZ12(
        connectedDevice: ConnectedDeviceQ8,
        slotKeyName: String,
        slotKey: String,
        initializeKeysResponse: Result.Success<TerminalKeysResponse>,
        isOnConnectionFlow: Boolean
    ): Result<Boolean> {
        // Captured before any suspend call, so the logged trace shows how this method was entered
        // rather than the stack of whatever thread resumes the coroutine.
        val stackTraceElementArray = Thread.currentThread().stackTrace
        // Production sends Z11 with the terminal keys from initializeKeysResponse. Otherwise Z12
        // is sent with only the slot key, and initializeKeysResponse is not read.
        if (isProdEnv) {
            val terminalKeysResponse = initializeKeysResponse.getSuccessData()
            val responseZ11 = sendInitialKeyZ11(terminalKeysResponse, slotKeyName, isOnConnectionFlow)
            // On Z11, the slot's key status becomes 0 on success and 2 on failure. slotKey must be
            // a decimal integer string, or toInt() throws before any status is written.
            return when (responseZ11) {
                is Result.Success -> {
                     // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        keyStatus = 0,
                        slot = slotKey.toInt(),
                        serialNumber = connectedDevice.serial
                    )

                    // The key status update runs before true is returned, whatever it returns.
                    Result.Success(true)
                }
                is Result.Failure -> {
                    // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        keyStatus = 2,
                        slot = slotKey.toInt(),
                        serialNumber = connectedDevice.serial
                    )
                    // Log text is the command tag, then code, message and error body joined by
                    // "-", e.g. "SEND_INITIAL_KEY_Z11--401-Unauthorized-{}".
                    val message = "SEND_INITIAL_KEY_Z11--" + responseZ11.error.code + "-" + responseZ11.error.message + "-" + responseZ11.error.errorBody
                    sendLogsToRapid7(
                        stackTraceElementArray = stackTraceElementArray,
                        message = message,
                        actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                    )
                    // The caller gets the device's original error, after the status update and the
                    // log have finished.
                    Result.Failure(responseZ11.error)
                }
            }
        } else {
            val responseZ12 = sendInitialKeyZ12(slotKey, isOnConnectionFlow)
            // On Z12, only success writes key status 0. A failure is logged and returned, and the
            // stored status stays as it was.
            when (responseZ12) {
                is Result.Failure -> {
                    val message = "SEND_INITIAL_KEY_Z12--" + responseZ12.error.code + "-" + responseZ12.error.message + "-" + responseZ12.error.errorBody
                    sendLogsToRapid7(
                        stackTraceElementArray = stackTraceElementArray,
                        message = message,
                        actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                    )
                    return Result.Failure(responseZ12.error)
                }
                is Result.Success -> {
                    // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        keyStatus = 0,
                        slot = slotKey.toInt(),
                        serialNumber = connectedDevice.serial
                    )
                    return Result.Success(true)
                }
            }
        }
    }

    private suspend fun commandInjectionC51(
        amount: String,
        connectedDevice: ConnectedDeviceQ8,
        isCharge: Boolean,
        orderId: String
    ): Result<C51Response> {

        // Slot number and key name both come from the connected device, so the card read always
        // uses that device's current key.
        val keys = ConnectedDeviceUtils.getKeys(connectedDevice)
        val slotKey = keys.slotKey
        val slotKeyName = keys.keyName

        // Read card
        val responseC51 = readCardC51(amount, isCharge, slotKey, slotKeyName, "", orderId)

        return when (responseC51) {
            is Result.Success -> responseC51
            is Result.Failure -> {
                // Captured only on failure, after readCardC51 has resumed.
                val stackTraceElementArray = Thread.currentThread().stackTrace
                val message = "READ_CARD_C51--" + responseC51.error.code + "-" + responseC51.error.message + "-" + responseC51.error.errorBody
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElementArray,
                    message = message,
                    actionType = "SMART_POS_READ_CARD_C51"
                )
                Result.Failure(responseC51.error)
            }
        }
    }

    /**
     * Success is reduced to true, so callers never see the Z13Response content.
     */
    private suspend fun commandInjectionZ13(rsaKeyName: String): Result<Boolean> {
        val responseZ13 = validateRSAKeyZ13(rsaKeyName)
        return when (responseZ13) {
            is Result.Failure -> {
                val stackTraceElementArray = Thread.currentThread().stackTrace
                val message = "VALIDATE_RSA_KEY_Z13--" + responseZ13.error.code + "-" + responseZ13.error.message + "-" + responseZ13.error.errorBody
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElementArray,
                    message = message,
                    actionType = "MPOS_VALIDATE_RSA_KEY"
                )
                Result.Failure(responseZ13.error)
            }

            is Result.Success -> {
                Result.Success(true)
            }
        }
    }

}
