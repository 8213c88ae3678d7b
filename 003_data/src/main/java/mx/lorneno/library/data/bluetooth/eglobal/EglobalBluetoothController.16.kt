package mx.lorneno.library.data.bluetooth.eglobal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.RequiresPermission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z10Response
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error as NFCCError
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.eglobal.InitializeKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.ReverseChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateTerminalCapacityDataUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

class EglobalBluetoothController(
    private val context: Context,
    private val initializeKeysUseCase: InitializeKeysUseCase,
    private val updateTerminalCapacityDataUseCase: UpdateTerminalCapacityDataUseCase,
    private val reverseChargeUseCase: ReverseChargeUseCase,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val integratorTags: IntegratorTags,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository
) : BluetoothController() {

    private val _pairedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())

    private var _connectedDevice: ConnectedDeviceQ8? = null

    private var transactionResponseCode: String = ""

    private var transactionFailed = false

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    private suspend fun commandInjectionC54(
        hostStatus: String,
        responseCode: String,
        issuerAuthData: String,
        authorization: String
    ): Result<C54Response> {
        // Captured at entry, so the logged trace points at this call and not at the logging code.
        val elements: Array<StackTraceElement> = StackTraceUtil.currentStackTrace()
        return if (pinPadSdkWrapper == null) {
            val message =
                "PIN_PAD_WRAPPER_NULL--${NFCCError.OnTerminal().code}-${NFCCError.OnTerminal().message}-${NFCCError.OnTerminal().errorBody}"
            sendLogsToRapid7(elements, message, "MPOS_INJECT_SCRIPTS")
            Result.Failure(NFCCError.OnTerminal())
        } else {
            // A wrapper that exists but has a disconnected terminal is reported as
            // TerminalNotConnected, not as OnTerminal.
            if (isConnected.value) {
                pinPadSdkWrapper!!.hostResponseC54(
                    hostStatus,
                    responseCode,
                    issuerAuthData,
                    authorization
                )
            } else {
                val message =
                    "TERMINAL_NOT_CONNECTED--${NFCCError.TerminalNotConnected().code}-${NFCCError.TerminalNotConnected().message}-${NFCCError.TerminalNotConnected().errorBody}"
                sendLogsToRapid7(elements, message, "MPOS_INJECT_SCRIPTS")
                Result.Failure(NFCCError.TerminalNotConnected())
            }
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun updatePairedDevices() {
        // Without the runtime grant, the paired list stays as it was.
        if (!hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) return

        // A null adapter or bonded set leaves the previous list in place instead of clearing it.
        bluetoothAdapter?.bondedDevices?.map {
            EglobalDevice(it.name, it.address)
        }?.also { devices ->
            _pairedDevices.update { devices }
        }
    }

    private fun hasPermission(permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    private suspend fun initializeKeys(
        connectedDevice: ConnectedDeviceQ8,
        slotKey: String,
        responseZ10Result: Result<Z10Response>
    ): Result<TerminalKeysResponse> {
        // Expects responseZ10Result to be a success, because both tokens are read from its data.
        return initializeKeysUseCase(connectedDevice.serial,
            TerminalKeysRequest(
                tokenEs = responseZ10Result.getSuccessData().tokenEs,
                tokenEw = responseZ10Result.getSuccessData().tokenEw,
                slotKey = slotKey
            ))
    }

    /**
     * Matches substrings anywhere in the lowercased name. A null name never matches.
     */
    private fun isAValidDevice(deviceName: String?) =
        deviceName.equals(null).not() && (deviceName?.lowercase()?.let { filteredName ->
            filteredName.contains("pax") || filteredName.contains(
                "bbva"
            ) || filteredName.contains("openpay") || filteredName.contains(
                "vierge"
            ) || filteredName.contains("inbursa")
        } ?: false)

    private suspend fun validateE2exists(
        c54Response: C54Response,
        transactionReadMode: String,
        orderId: String,
        isCharge: Boolean
    ): Result<Boolean> {
        // A null or empty e2 skips every EMV check and goes straight to the outcome below.
        c54Response.e2?.takeIf { it.isNotEmpty() }?.let {
            val emv95Value = EglobalUtils.getSplitEmvValue(it)
            val emv9F27Value = emv95Value["9F27"]
            // A charge with "9F27" equal to "00", a stored response code of "00" and read mode
            // "05" is reversed and failed. The response code is cleared so a later call does not
            // repeat the check on it.
            if (isCharge && emv9F27Value == "00" && transactionResponseCode == "00" && transactionReadMode == "05") {
                applyReverse(orderId, false)
                transactionResponseCode = ""
                return Result.Failure(NFCCError.InvalidIssuerAuth())
            }
            val emv9F26Value = emv95Value["9F26"]
            emv9F26Value?.let {
                // Last four characters of the application cryptogram
                val emv9F26Length = it.length
                // Requires at least four characters, or substring throws. For example, "1A2B3C4D"
                // gives "3C4D".
                val shortEmv9F26 = it.substring(emv9F26Length - 4)
                shortEmv9F26?.let {
                    updateTerminalCapacityDataUseCase(it)
                }
            }
        }
        // A charge fails with Unknown whenever applyReverse has set transactionFailed. Non-charge
        // calls succeed once past the e2 checks.
        return if (isCharge) {
            if (transactionFailed) {
                Result.Failure(NFCCError.Unknown)
            } else {
                transactionFailed = false
                Result.Success(true)
            }
        } else {
            Result.Success(true)
        }
    }

    private suspend fun applyReverse(orderId: String, isTimeOut: Boolean, reasonReverse: Int = 0) {
        // Set before the device check, so the charge counts as failed even when no reverse request
        // is sent.
        transactionFailed = true
        if (_connectedDevice == null){
            return
        }
        val reverseRequest = ReverseRequest(orderId = orderId, isOfline = true)
        // Only positive reasons are copied. Zero keeps the request's own default.
        if (reasonReverse > 0) {
            reverseRequest.reasonReverse = reasonReverse
        }
        _connectedDevice?.run {
            // For non-timeout reversals on slot key 3, the reason becomes 40 and overrides any
            // reasonReverse passed in. A non-numeric slotKey makes toInt throw.
            if (!isTimeOut && this.slotKey.toInt() == 3) {
                reverseRequest.reasonReverse = 40
            }

            val reverseResponse = reverseChargeUseCase(reverseRequest, serial)

            // The outcome is only logged. applyReverse returns nothing, so callers cannot see
            // whether the reverse succeeded.
            when (reverseResponse) {
                is Result.Failure -> {
                    val elements: Array<StackTraceElement> = Thread.currentThread().stackTrace
                    val message =
                        "REVERSE_CHARGE--${reverseResponse.error.code}-${reverseResponse.error.message}-${reverseResponse.error.errorBody}"
                    sendLogsToRapid7(
                        elements,
                        message,
                        "MPOS_INJECT_SCRIPTS"
                    )
                }
                is Result.Success -> {
                    Log.d("applyReverse - SUCCESS", "Reverse applied successfully")
                }
            }
        }
    }

    private suspend fun getMerchantId(): String {
        return connectionRepository.getMerchantId()
    }

    private suspend fun sendLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>,
        message: String,
        actionType: String
    ) {
        // The merchant id is fetched again for every log entry.
        rapid7LoggerUseCase(
            LogUtils.createRapid7LoggerLog(
                packageName = PACKAGE_NAME,
                stackTraceElementArray = stackTraceElementArray,
                integratorTags = integratorTags,
                merchantId = getMerchantId(),
                message = message,
                actionType = actionType,
                deviceSerial = deviceInfo.deviceSerial,
                appVersion = deviceInfo.appVersion
            )
        )
    }

    companion object {
        private lateinit var PACKAGE_NAME: String
    }
}
