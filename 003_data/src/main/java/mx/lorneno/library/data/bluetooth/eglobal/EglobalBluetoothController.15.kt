package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.bluetooth.eglobal.model.InjectScriptsResponse
import mx.lorneno.library.data.bluetooth.eglobal.model.Z12Response
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

/**
 * Each command here follows one pattern. It fails with OnTerminal when no wrapper is set and with
 * TerminalNotConnected when disconnected. Every failure is logged to Rapid7 before the Result is
 * returned.
 */
class EglobalBluetoothController : BluetoothController() {

    /**
     * While this is null, every command fails with OnTerminal without reaching the terminal.
     */
    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    //region SendInitialKeyZ12

    private suspend fun sendInitialKeyZ12(
        slotKey: String,
        isOnConnectionFlow: Boolean
    ): Result<Z12Response> {
        // Captured before the suspending call so the logged trace shows this entry point.
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        // Read once into a local so the null check smart-casts. The same instance then serves the
        // call and the cleanup, even if the property changes during suspension.
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            // isOnConnectionFlow skips the isConnected check. The other commands always require a
            // live connection.
            if (isOnConnectionFlow || isConnected().value) {
                when (val result = wrapper.sendInitialKeyZ12(slotKey)) {
                    is Result.Success -> {
                        return Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        // Every failure path clears the wrapper's pending process before logging.
                        // Success paths leave it as is.
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "SEND_INITIAL_KEY_Z12--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_SEND_INITIAL_KEY_Z12"
                        )
                        return Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_SEND_INITIAL_KEY_Z12"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_SEND_INITIAL_KEY_Z12"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }
    //endregion

    //region ReadCardC51

    private suspend fun readCardC51(
        amount: String,
        isCharge: Boolean,
        slotKey: String,
        slotKeyName: String,
        merchantId: String,
        orderId: String
    ): Result<C51Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            if (isConnected().value) {
                when (val result = wrapper.readCardInfoC51(
                    amount,
                    isCharge,
                    slotKey,
                    slotKeyName,
                    merchantId,
                    orderId
                )) {
                    is Result.Success -> {
                        return Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "READ_CARD_C51--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_READ_CARD"
                        )
                        // The log above keeps the raw terminal code. Only "29" (CardExpired) and
                        // "06" (TimeOutTerminal) are remapped, and other errors pass through
                        // unchanged.
                        if (result.error.code == "29") {
                            return Result.Failure(Error.CardExpired())
                        }

                        if (result.error.code == "06") {
                            return Result.Failure(Error.TimeOutTerminal())
                        }

                        return Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_READ_CARD"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_READ_CARD"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }

    //endregion

    //region InjectScripts

    private suspend fun injectScripts(params: Array<String>): Result<InjectScriptsResponse> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            if (isConnected().value) {
                return when (val result = wrapper.injectScripts(params)) {
                    is Result.Success -> {
                        Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "INJECT_SCRIPTS--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_INJECT_SCRIPTS"
                        )
                        Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_INJECT_SCRIPTS"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_INJECT_SCRIPTS"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }

    //endregion

    //region commands
    private suspend fun validateIssuerAuthDataToInjectCommandC54(
        issuerAuthData: String?,
        authorization: String,
        gatewayResponse: GatewayResponseDto?
    ): Result<C54Response> {
        // With no issuer data, the "9100" placeholder is injected. That is tag "91" with length
        // "00", the same layout built below.
        if (issuerAuthData.isNullOrEmpty()) {
            return if (gatewayResponse != null) {
                // A gateway code of "65" gets host status "00", and any other code gets "01". The
                // gateway code itself is always forwarded as the response code.
                if (gatewayResponse.code == "65") {
                    commandInjectionC54(
                        hostStatus = "00",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = "9100",
                        authorization = ""
                    )
                } else {
                    commandInjectionC54(
                        hostStatus = "01",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = "9100",
                        authorization = ""
                    )
                }
            } else if (authorization.isNotEmpty()) {
                commandInjectionC54(
                    hostStatus = "00",
                    responseCode = "00",
                    issuerAuthData = "9100",
                    authorization = authorization
                )
            } else {
                commandInjectionC54(
                    hostStatus = "01",
                    responseCode = "01",
                    issuerAuthData = "9100",
                    authorization = ""
                )
            }
        } else {
            // Issuer data is wrapped as "91" + length + data. For data "ABCD" with a length string
            // L, the result is "91" + L + "ABCD".
            val longitudeIssuerAutData =
                EglobalUtils.getLongitudeIssuerAutData(issuerAuthData)
            if (gatewayResponse != null) {
                val issuerAuthDataInject =
                    "91" + longitudeIssuerAutData + issuerAuthData
                return if (gatewayResponse.code == "65") {
                    commandInjectionC54(
                        hostStatus = "00",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = issuerAuthDataInject,
                        authorization = ""
                    )
                } else {
                    commandInjectionC54(
                        hostStatus = "01",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = issuerAuthDataInject,
                        authorization = ""
                    )
                }
            } else {
                // This branch doesn't check authorization. Host status is "00" whatever
                // authorization holds, including empty.
                return commandInjectionC54(
                    hostStatus = "00",
                    responseCode = "00",
                    issuerAuthData = "91" + longitudeIssuerAutData + issuerAuthData,
                    authorization = authorization
                )
            }
        }
    }
    //endregion

}
