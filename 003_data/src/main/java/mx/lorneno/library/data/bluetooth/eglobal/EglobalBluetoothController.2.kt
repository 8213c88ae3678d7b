package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.bluetooth.eglobal.mapper.mapToConnectedDeviceQ8
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error.OnTerminal
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertConnectedDeviceInfoUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

class EglobalBluetoothController(
    private val isProdEnv: Boolean,
    private val getRenewKeyBySlotAndTerminalUseCase: GetRenewKeyBySlotAndTerminalUseCase,
    private val insertConnectedDeviceInfoUseCase: InsertConnectedDeviceInfoUseCase,
) : BluetoothController() {

    private lateinit var merchantInfo: Merchant

    private suspend fun handleSocketConnection(
        wrapper: PinPadSdkWrapper,
        device: Device,
    ): Result<Boolean> {
        val socketConnectionResult =
            wrapper.connect(address = device.address!!)

        return when (socketConnectionResult) {
            is Result.Success -> {
                handleSocketConnectionSuccess(socketConnectionResult, wrapper)
            }

            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "CONNECTION_COMMAND--${socketConnectionResult.error.code}-${socketConnectionResult.error.message}-${socketConnectionResult.error.errorBody}",
                    actionType = "MPOS_CONNECT_DEVICE"
                )
                notifyFailedConnection(error = socketConnectionResult.error)
            }
        }
    }

    private suspend fun handleSocketConnectionSuccess(
        socketConnectionResult: Result.Success<Boolean>,
        wrapper: PinPadSdkWrapper,
    ): Result<Boolean> {
        // Captured once so both failure logs below share the same trace.
        val stackTraceElement = Thread.currentThread().stackTrace
        // A Success holding false is still a failed connection; it is reported without closing the
        // connection.
        return if (socketConnectionResult.data == true) {
            val terminalInfo = wrapper.getTerminalInformation()

            if (terminalInfo.isSuccess()) {
                val mappedTerminalInfo = terminalInfo.getSuccessData().mapToConnectedDeviceQ8()
                // Device info is stored before the merchant fetch, so it stays stored even if that
                // fetch fails.
                insertConnectedDeviceInfoUseCase(mappedTerminalInfo)
                handleFetchMerchant(mappedTerminalInfo)
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElement,
                    message = "GET_TERMINAL_INFO_Q8--${OnTerminal().code}-${OnTerminal().message}-${OnTerminal().errorBody}",
                    actionType = "MPOS_CONNECT_DEVICE"
                )
                // The socket did connect here, so the failure asks for the connection to be
                // closed.
                notifyFailedConnection(
                    error = OnTerminal(),
                    closeConnection = true
                )
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray = stackTraceElement,
                message = "SOCKET_CONNECTION_FAIL--${OnTerminal().code}-${OnTerminal().message}-${OnTerminal().errorBody}",
                actionType = "MPOS_CONNECT_DEVICE"
            )
            notifyFailedConnection(
                error = OnTerminal()
            )
        }
    }

    private suspend fun handleFetchMerchant(deviceInfo: ConnectedDeviceQ8): Result<Boolean> {
        return when (val merchantInfoResult = fetchMerchantInfo(deviceInfo)) {
            is Result.Success -> {
                handleFetchMerchantSuccess(deviceInfo, merchantInfoResult.getSuccessData())
            }

            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "FETCH_MERCHANT_INFO--${merchantInfoResult.error.code}-${merchantInfoResult.error.message}-${merchantInfoResult.error.errorBody}",
                    actionType = "MPOS_HANDLE_FETCH_MERCHANT_INFO"
                )
                notifyFailedConnection(
                    error = merchantInfoResult.error,
                    closeConnection = true
                )
            }
        }
    }

    private suspend fun handleFetchMerchantSuccess(
        deviceInfo: ConnectedDeviceQ8,
        merchant: Merchant,
    ): Result<Boolean> {
        // Assigned before either branch, so merchantInfo holds the latest fetched merchant even
        // when key injection follows; reading it before any successful fetch throws, as it is
        // lateinit.
        merchantInfo = merchant

        // Key injection runs only in production and only when the renew-key lookup returns 1; any
        // other value, or a non-production build, reports success directly. The && short-circuits,
        // so outside production the lookup never runs and slotKey is never parsed, while in
        // production a non-numeric slotKey makes toInt() throw.
        return if (isProdEnv && getRenewKeyBySlotAndTerminalUseCase(
                slot = deviceInfo.slotKey.toInt(),
                serialNumber = deviceInfo.serial
            ) == 1
        ) {
            handleInitialKeysInjection(
                deviceInfo = deviceInfo,
                merchant = merchant
            )
        } else {
            notifySuccessfulConnection()
        }
    }
}
