package mx.lorneno.library.data.bluetooth.eglobal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RequiresPermission
import com.vierge.bluetoothlibrary.MyBluetoothService
import com.vierge.bluetoothlibrary.MyHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import mx.lorneno.library.data.bluetooth.BluetoothStateReceiver
import mx.lorneno.library.data.bluetooth.FoundDeviceReceiver
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error.FirmwareUpdateNotRequired
import mx.lorneno.library.domain.model.Error.TerminalNotConnected
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.usecase.eglobal.FirmwareUpdateStatusUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateFirmwareUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController : BluetoothController() {

    private lateinit var context: Context

    private lateinit var updateFirmwareUseCase: UpdateFirmwareUseCase

    private lateinit var getRenewKeyBySlotAndTerminalUseCase: GetRenewKeyBySlotAndTerminalUseCase

    private lateinit var firmwareUpdateStatusUseCase: FirmwareUpdateStatusUseCase

    private lateinit var _isConnected: MutableStateFlow<Boolean>

    private var _connectedDevice: ConnectedDeviceQ8? = null

    private var _updateFirmwareVersion: Boolean = false

    private var _firmwareVersion: String = ""

    private var transactionFailed = false

    @SuppressLint("MissingPermission")
    private lateinit var foundDeviceReceiver: FoundDeviceReceiver

    @SuppressLint("MissingPermission")
    private lateinit var bluetoothStateReceiver: BluetoothStateReceiver

    private var bluetoothService: MyBluetoothService? = null

    private var pinPadBTHandler: MyHandler? = null

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    @RequiresPermission(
        allOf = [
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ]
    )
    suspend fun updateFirmware(): Result<Boolean> {
        // Firmware is updated only when a terminal is connected and an update has been flagged;
        // otherwise a typed failure is returned and logged.
        return if (_isConnected.value) {
            if (_updateFirmwareVersion) {
                // A missing device model is sent as an empty string rather than aborting.
                when (val result = updateFirmwareUseCase.invoke(this, _connectedDevice?.model ?: "")) {
                    is Result.Success -> {
                        // Cleared before the status report, so a repeat call returns
                        // FirmwareUpdateNotRequired even if reporting fails.
                        _updateFirmwareVersion = false
                        val firmwareUpdateStatusRequest = FirmwareUpdateStatusRequest(
                            updatedVersion = _firmwareVersion,
                            serial = _connectedDevice?.serial ?: ""
                        )
                        // The result of the status report, not the update itself, becomes the
                        // method's result.
                        firmwareUpdateStatusUseCase.invoke(firmwareUpdateStatusRequest)
                    }

                    is Result.Failure -> {
                        sendLogsToRapid7(
                            Thread.currentThread().stackTrace,
                            "UPDATE_FIRMWARE" + "--" + result.error.code + "-" + result.error.message + "-" + result.error.errorBody,
                            "UPDATE_FIRMWARE"
                        )
                        result
                    }
                }
            } else {
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    "UPDATE_FIRMWARE_NOT_REQUIRED" + "--" + FirmwareUpdateNotRequired().code + "-" + FirmwareUpdateNotRequired().message + "-" + FirmwareUpdateNotRequired().errorBody,
                    "UPDATE_FIRMWARE"
                )
                Result.Failure(error = FirmwareUpdateNotRequired())
            }
        } else {
            sendLogsToRapid7(
                Thread.currentThread().stackTrace,
                "TERMINAL_NOT_CONNECTED" + "--" + TerminalNotConnected().code + "-" + TerminalNotConnected().message + "-" + TerminalNotConnected().errorBody,
                "UPDATE_FIRMWARE"
            )
            Result.Failure(error = TerminalNotConnected())
        }
    }

    override suspend fun createCharge(
        chargeRequest: ChargeRequest,
        chargeCallback: ChargeCallback?
    ): Result<Charge> {
        // Cleared at the start of every charge so a failure flag from an earlier transaction never
        // carries into this one.
        transactionFailed = false
        // Any other ChargeRequest subtype throws ClassCastException here; this controller accepts
        // only EglobalChargeRequest.
        val request = chargeRequest as EglobalChargeRequest
        // Read once into a local so the null check and every later use see the same device, even
        // if closeConnection clears the field meanwhile.
        val currentDevice = _connectedDevice
        // Captured at entry so every log from this charge carries the createCharge call stack.
        val stackTrace = Thread.currentThread().stackTrace
        return if(currentDevice != null) {
            // slotKey must be numeric text; toInt() throws NumberFormatException otherwise.
            when(getRenewKeyBySlotAndTerminalUseCase.invoke(currentDevice.slotKey.toInt(), currentDevice.serial)) {
                // A renew status of 2 runs the initial key commands before charging
                2 -> {
                    // If the key commands fail, no charge is attempted and their failure is
                    // returned as the charge result.
                    when(val initialResult = executeKeysInitialSetOfCommands(currentDevice)) {
                        is Result.Success -> {
                            val amountParsed = EglobalUtils.parseAmount(request.amount)
                            val orderId = request.orderId
                            val chargeResult = commandInjectionC51(amountParsed, currentDevice, true, orderId)
                            return validateChargeFlow(
                                currentDevice = currentDevice,
                                request = request,
                                chargeResult = chargeResult,
                                chargeCallback = chargeCallback
                            )
                        }
                        is Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "INITIAL_SET_OF_COMMANDS" + "--" + initialResult.error.code + "-" + initialResult.error.message + "-" + initialResult.error.errorBody,
                                "MPOS_CREATE_CHARGE"
                            )
                            initialResult
                        }
                    }
                }
                else -> {
                    // Any status other than 2 charges directly without running the key commands.
                    return applyCharge(request, chargeCallback)
                }
            }
        } else {
            sendLogsToRapid7(
                stackTrace,
                "TERMINAL_NOT_CONNECTED" + "--" + TerminalNotConnected().code + "-" + TerminalNotConnected().message + "-" + TerminalNotConnected().errorBody,
                "MPOS_CREATE_CHARGE"
            )
            return Result.Failure(error = TerminalNotConnected())
        }
    }

    override fun closeConnection() {
        // The service is stopped before its reference is dropped, so the link is not left open
        // with nothing pointing to it.
        bluetoothService?.stop()
        bluetoothService = null
        pinPadBTHandler = null
        pinPadSdkWrapper = null
        _isConnected.update { false }
        _connectedDevice = null
    }

    override fun release() {
        closeConnection()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release must run once and only after both receivers are registered.
        context.unregisterReceiver(foundDeviceReceiver)
        context.unregisterReceiver(bluetoothStateReceiver)
    }

}
