package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.eglobal.model.Z11Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z13Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z14Response
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.Result.Failure
import mx.lorneno.library.domain.util.Result.Success
import mx.lorneno.library.domain.util.getSuccessData

internal class EglobalBluetoothController : BluetoothController() {

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    private suspend fun validateRSAKeyZ13(rsaKeyName: String): Result<Z13Response> {
        // Captured once at entry and shared by every log call in this method.
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        // A local copy lets the null check smart-cast and keeps the same wrapper for the rest of
        // the call.
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            // Log text has the form TAG--code-message-errorBody.
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "MPOS_VALIDATE_RSA_KEY_Z13")
            return Failure(Error.OnTerminal())
        }
        val result = wrapper.validateRSAKeyZ13(rsaKeyName)

        return when (result) {
            is Success -> {
                Success(result.getSuccessData())
            }
            is Failure -> {
                // Each failure path clears the wrapper's pending process before it logs and
                // returns the error.
                wrapper.clearPendingProcess()
                val message = "VALIDATE_RSA_KEY_Z13--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray, message, "MPOS_VALIDATE_RSA_KEY_Z13")
                Failure(result.error)
            }
        }
    }

    internal suspend fun injectRSAKeyZ14(rsaKeysResponse: List<RSAKey>): Result<Z14Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
            return Failure(Error.OnTerminal())
        }
        if (!isConnected().value) {
            val message = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
            return Failure(Error.TerminalNotConnected())
        }

        // Holds only the latest successful injection, so the caller sees the last key's response.
        var responseZ14: Result<Z14Response>? = null

        // Keys go to the wrapper one at a time in list order.
        rsaKeysResponse.forEach { rsaKey ->
            val result = wrapper.injectRSAKeyZ14(rsaKey)

            when (result) {
                is Success -> responseZ14 = result
                is Failure -> {
                    wrapper.clearPendingProcess()
                    val message = "INJECT_RSA_KEY_Z14--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
                    // forEach is inline, so this return leaves injectRSAKeyZ14 itself, and the
                    // keys after the failing one are never sent.
                    return Failure(result.error)
                }
            }
        }
        // Callers must pass at least one key: with an empty list responseZ14 stays null and this
        // cast throws instead of returning a Failure.
        return Success((responseZ14 as Success<Z14Response>).getSuccessData())
    }

    private suspend fun sendInitialKeyZ11(
        terminalKeysResponse: TerminalKeysResponse,
        slotKeyName: String,
        isOnConnectionFlow: Boolean = false
    ): Result<Z11Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace()
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
            return Failure(Error.OnTerminal())
        }
        // During the connection flow the connected check is skipped, and only the wrapper must
        // exist.
        if (!isOnConnectionFlow && !isConnected().value) {
            val message = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
            return Failure(Error.TerminalNotConnected())
        }

        val result = wrapper.sendInitialKeyZ11(terminalKeysResponse, slotKeyName)

        return when (result) {
            is Success -> {
                Success(result.getSuccessData())
            }
            is Failure -> {
                wrapper.clearPendingProcess()
                val message = "SEND_INITIAL_KEY_Z11--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
                Failure(result.error)
            }
        }
    }

}
