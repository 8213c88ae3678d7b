package mx.lorneno.library.data.bluetooth.eglobal

import android.content.Context
import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.util.RefundUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.usecase.eglobal.RefundChargeUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

/**
 * Eglobal Bluetooth controller. Covers the refund validation flow and the handling
 * of the C54 host response used when a refund is created.
 */
internal class EglobalBluetoothController(
    private val context: Context,
    private val refundChargeUseCase: RefundChargeUseCase
) : BluetoothController() {
    /**
     * Validates the read card against the transaction, requests the refund, and reports the
     * outcome back to the terminal through C54.
     */
    private suspend fun validateRefundFlow(
        connectedDevice: ConnectedDeviceQ8,
        transaction: Transaction,
        refundRequest: RefundRequest,
        cardInfoC51: C51Response
    ): Result<Transaction> {
        // Captured once so every log sent from this method carries the same tag.
        val logPointStackTraceTagName = StackTraceUtil.currentStackTrace()
        // A card that does not match the transaction stops the flow before any refund is sent; the
        // terminal still gets a C54 ("01", "05") so it can close the operation.
        if (!RefundUtils.validateIfCardIsCorrect(cardInfoC51, transaction)) {
            val responseInject = commandInjectionC54("01", "05", "9100", "")
            manageRefundC54Response(responseInject)
            sendLogsToRapid7(logPointStackTraceTagName!!, "DIFFERENT_CARD--${Error.DifferentCard().code}-${Error.DifferentCard().message}-${Error.DifferentCard().errorBody}", "MPOS_VALIDATE_REFUND")
            return Result.Failure(Error.DifferentCard())
        }
        // Runs before the use case, which receives this same refundRequest instance.
        RefundUtils.completeRefundRequest(context, connectedDevice, transaction, refundRequest, cardInfoC51)
        when (val refundResult = refundChargeUseCase(refundRequest)) {
            is Result.Success -> {
                // Only a successful refund gets the "00"/"00" injection.
                val injectCommandResult = commandInjectionC54("00", "00", "9100", "")
                manageRefundC54Response(injectCommandResult)
                return Result.Success(refundResult.data)
            }
            is Result.Failure -> {
                // Host-side errors are injected with status "02", any other failure with "01"
                val c54Response = when (refundResult.error) {
                    is Error.TimeOut,
                    is Error.BadGateway,
                    is Error.ServiceUnavailable,
                    is Error.InternalServer -> {
                        commandInjectionC54("02", "00", "9100", "")
                    }
                    else -> {
                        commandInjectionC54("01", "", "9100", "")
                    }
                }
                // The C54 outcome only drives terminal handling and logging; the error returned is
                // always the refund use case's error.
                manageRefundC54Response(c54Response)
                sendLogsToRapid7(logPointStackTraceTagName!!, "CREATE_REFUND--${refundResult.error.code}-${refundResult.error.message}-${refundResult.error.errorBody}", "MPOS_VALIDATE_REFUND")
                return Result.Failure(refundResult.error)
            }
        }
    }
    private suspend fun manageRefundC54Response(c54Response: Result<C54Response>): Result<Boolean> {
        val logPointStackTraceTagName = StackTraceUtil.currentStackTrace()
        when (c54Response) {
            is Result.Success -> {
                val c54ResponseSuccess = c54Response.getSuccessData()
                // The E2 check decides whether closing the refund reports true or the check's own
                // error.
                val liftE2ChipResult = validateE2exists(c54ResponseSuccess, "", "", false)
                return when (liftE2ChipResult) {
                    is Result.Success -> {
                        return Result.Success(true)
                    }
                    is Result.Failure -> {
                        sendLogsToRapid7(logPointStackTraceTagName!!, "E2_VALIDATION--${liftE2ChipResult.error.code}-${liftE2ChipResult.error.message}-${liftE2ChipResult.error.errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                        return Result.Failure(liftE2ChipResult.error)
                    }
                }
            }
            is Result.Failure -> {
                // Before mapping a failed C54, a "01" status is injected and its response handled
                // too; that nested result does not change the error returned here.
                val responseInject = commandInjectionC54("01", "", "9100", "")
                manageRefundC54Response(responseInject)
                // A failed C54 with code "23" maps to CardRetired; any other code maps to
                // OnTerminal.
                if (c54Response.error.code != "23") {
                    sendLogsToRapid7(logPointStackTraceTagName!!, "HOST_RESPONSE_C54--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                    return Result.Failure(Error.OnTerminal())
                }
                sendLogsToRapid7(logPointStackTraceTagName!!, "CARD_RETIRED--${Error.CardRetired().code}-${Error.CardRetired().message}-${Error.CardRetired().errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                return Result.Failure(Error.CardRetired())
            }
        }
    }
}
