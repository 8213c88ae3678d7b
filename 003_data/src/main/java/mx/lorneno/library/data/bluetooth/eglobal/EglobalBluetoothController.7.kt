package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.usecase.eglobal.UpdateRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController(
    private val updateRenewKeyBySlotAndTerminalUseCase: UpdateRenewKeyBySlotAndTerminalUseCase,
) : BluetoothController() {

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    //region initialSetOfCommands()

    private suspend fun executeKeysInitialSetOfCommands(
        connectedDevice: ConnectedDeviceQ8,
        isOnConnectionFlow: Boolean = false,
    ): Result<Boolean> {
        // The stack trace is captured once and passed to every log call in this method.
        val result = Thread.currentThread().stackTrace

        // Get the list of slot keys from the connected device
        val slotKeyList = connectedDevice.slotKeys

        // With no slot keys, no PinPad command is sent.
        if (slotKeyList.isEmpty()) {
            sendLogsToRapid7(
                result, "NO_CONNECTED_DEVICE_SLOT_KEY--" +
                        Error.Unknown.code + "-" +
                        Error.Unknown.message + "-" +
                        Error.Unknown.errorBody, "MPOS_INITIAL_SET_OF_COMMANDS"
            )
            return Result.Failure(Error.Unknown)
        }

        // Loop through each slot key in the list
        slotKeyList.forEachIndexed { index, slotKey ->
            // Request a random key from the PinPad with keyName Z10
            val responseZ10 = requestRandomKeyZ10(slotKey.keyName, isOnConnectionFlow)
            // The steps for each slot depend on each other in order: initializeKeys uses the Z10
            // response, and Z11/Z12 uses the initializeKeys response.
            when (responseZ10) {
                is Result.Success -> {
                    // If the response is a success, continue to the next step
                    val responseInitializeKeys =
                        initializeKeys(connectedDevice, slotKey.slotKey, responseZ10)
                    when (responseInitializeKeys) {
                        is Result.Success -> {
                            // Execute Z11 or Z12 with the connected device, key name, slot key and initialized keys
                            val successResult = executeZ11orZ12(
                                connectedDevice,
                                slotKey.keyName,
                                slotKey.slotKey,
                                responseInitializeKeys,
                                isOnConnectionFlow
                            )
                            // Return the response of the last iteration
                            if (index + 1 == slotKeyList.size) {
                                // Only the last slot's Z11/Z12 result reaches the caller; the
                                // results for earlier slots are not checked, and the loop goes on
                                // to the next slot.
                                return successResult
                            }
                        }

                        is Result.Failure -> {
                            val slot = slotKey.slotKey.toInt()
                            val serial = connectedDevice.serial
                            // The failed slot is recorded against this device's serial before the
                            // error is returned.
                            updateRenewKeyBySlotAndTerminalUseCase(2, slot, serial)

                            // Does nothing when no wrapper is set.
                            pinPadSdkWrapper?.clearPendingProcess()

                            sendLogsToRapid7(
                                result,
                                message = "INITIALIZE_KEYS--" +
                                        responseInitializeKeys.error.code + "-" +
                                        responseInitializeKeys.error.message + "-" +
                                        responseInitializeKeys.error.errorBody,
                                actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                            )
                            return Result.Failure(responseInitializeKeys.error)
                        }
                    }
                }

                is Result.Failure -> {
                    sendLogsToRapid7(
                        result, "REQUEST_RANDOM_KEY_Z10--" +
                                responseZ10.error.code + "-" +
                                responseZ10.error.message + "-" +
                                responseZ10.error.errorBody, "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
                    )
                    // A Z10 failure stops at this slot, and later slots are never tried. Unlike an
                    // initializeKeys failure, no renew-key update or pending-process clear
                    // happens.
                    return Result.Failure(responseZ10.error)
                }
            }
        }

        // With a non-empty list, the last iteration always returns, so this line is reached only
        // to satisfy the function's return type.
        return Result.Failure(Error.Unknown)
    }

    //endregion initialSetOfCommands()
}
