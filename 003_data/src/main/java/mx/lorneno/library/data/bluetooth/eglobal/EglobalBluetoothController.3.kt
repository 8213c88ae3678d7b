package mx.lorneno.library.data.bluetooth.eglobal

import com.vierge.bluetoothlibrary.MyBluetoothService
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.usecase.eglobal.UpdateKeyInjectedDateBySerialUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateMerchantSlotKeyInjectedBySlotUseCase
import mx.lorneno.library.domain.util.CalendarUtils
import mx.lorneno.library.domain.util.Result

/**
 * eGlobal Bluetooth controller. Covers the key injection flow after connecting,
 * the success and failure handling of each step, and the notifications sent
 * when the connection succeeds or fails.
 */
class EglobalBluetoothController(
    private val updateMerchantSlotKeyInjectedBySlotUseCase: UpdateMerchantSlotKeyInjectedBySlotUseCase,
    private val updateKeyInjectedDateBySerialUseCase: UpdateKeyInjectedDateBySerialUseCase
) : BluetoothController() {

    private var bluetoothService: MyBluetoothService? = null
    private var _updateFirmwareVersion = false

    /**
     * Runs the initial command set and then the Z13 key injection, stopping at the first failure;
     * the result is that of the last step reached.
     */
    private suspend fun handleInitialKeysInjection(
        deviceInfo: ConnectedDeviceQ8,
        merchant: Merchant
    ): Result<Boolean> {
        return when (
            val initialKeySet = executeKeysInitialSetOfCommands(
                connectedDevice = deviceInfo,
                isOnConnectionFlow = true
            )
        ) {
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "INITIAL_SET_OF_COMMANDS--${initialKeySet.error.code}-${initialKeySet.error.message}-${initialKeySet.error.errorBody}",
                    actionType = "MPOS_HANDLE_INITIAL_KEYS_INJECTION"
                )
                // Passes true so a failed initial set also closes the connection, not only stops
                // the service.
                notifyFailedConnection(initialKeySet.error, true)
            }

            is Result.Success -> {
                // The RSA key name comes from the merchant's slot, while the slot number saved
                // after success comes from the device.
                handleInjectionZ13(
                    deviceInfo = deviceInfo,
                    keyName = merchant.slotKey.keyName
                )
            }
        }
    }

    private suspend fun handleInjectionZ13(
        deviceInfo: ConnectedDeviceQ8,
        keyName: String
    ): Result<Boolean> {
        return when (val keyInjection = commandInjectionZ13(rsaKeyName = keyName)) {
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "INJECT_KEY_Z13--${keyInjection.error.code}-${keyInjection.error.message}-${keyInjection.error.errorBody}",
                    actionType = "MPOS_HANDLE_INJECTION_Z13"
                )
                notifyFailedConnection(keyInjection.error, true)
            }

            is Result.Success -> {
                handleSuccessZ13Response(deviceInfo)
            }
        }
    }

    private suspend fun handleSuccessZ13Response(deviceInfo: ConnectedDeviceQ8): Result<Boolean> {
        // Both updates below are awaited before success is reported, so the injection date and
        // slot flag are stored first.
        val todayDate = CalendarUtils.getTodayDateFormatted()

        updateKeyInjectedDateBySerialUseCase(
            todayDate,
            deviceInfo.serial
        )

        // Mark the merchant slot as having its key injected
        updateMerchantSlotKeyInjectedBySlotUseCase(
            deviceInfo.slotKey.toInt(),
            deviceInfo.serial,
            1
        )

        return notifySuccessfulConnection()
    }

    private suspend fun notifySuccessfulConnection(): Result<Boolean> {
        // Status is reported as connected before the firmware check, so a caller can get a Failure
        // while the connection stays up.
        notifyConnectionStatus(true)

        if (_updateFirmwareVersion) {
            sendLogsToRapid7(
                stackTraceElementArray = Thread.currentThread().stackTrace,
                message = "UPDATE_FIRMWARE_NEEDED--${Error.FirmwareUpdateRequired().code}-${Error.FirmwareUpdateRequired().message}-${Error.FirmwareUpdateRequired().errorBody}",
                actionType = "MPOS_NOTIFY_UPDATE_FIRMWARE"
            )
            return Result.Failure(Error.FirmwareUpdateRequired())
        } else {
            return Result.Success(true)
        }
    }

    private suspend fun notifyFailedConnection(
        error: Error,
        closeConnection: Boolean = false
    ): Result<Boolean> {
        // Skipped when no service is set; closing the connection is still decided by
        // closeConnection.
        bluetoothService?.stop()

        notifyConnectionStatus(false)

        if (closeConnection) closeConnection()

        sendLogsToRapid7(
            stackTraceElementArray = Thread.currentThread().stackTrace,
            message = "FAILED_CONNECTION--${error.code}-${error.message}-${error.errorBody}",
            actionType = "MPOS_FAILED_CONNECTION"
        )

        // Always a Failure carrying the same error, so callers can return it directly.
        return Result.Failure(error)
    }

}
