package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.data.util.RefundUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.RefundChargeUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.successData

class EglobalBluetoothController(
    private val getRenewKeyBySlotAndTerminalUseCase: GetRenewKeyBySlotAndTerminalUseCase,
    private val refundChargeUseCase: RefundChargeUseCase,
) : BluetoothController() {

    /**
     * Stays null until a terminal is set, which makes card-read refunds fail early.
     */
    private var _connectedDevice: ConnectedDeviceQ8? = null

    // Bancomer refunds read the card on the terminal first; other gateways are refunded directly.
    suspend fun executeRefundCharge(transaction: Transaction): mx.lorneno.library.domain.util.Result<Transaction> {
        val refundRequest: RefundRequest = RefundUtils.createRefundRequest(transaction = transaction)

        // Captured once on entry so every log from the branches below reports the same call site.
        val stackTrace = Thread.currentThread().stackTrace
        // Both sides are uppercased, so the gateway match ignores case.
        return if (transaction.gatewayCardPresent.uppercase() != "bancomer".uppercase()) {
            refundChargeUseCase.invoke(refundRequest)
        } else {
            // A terminal is needed only on this gateway branch; without one, the failure is logged
            // and returned before any key lookup.
            val connectedDevice = _connectedDevice ?: return Result.Failure(
                Error.TerminalNotConnected().also {
                    sendLogsToRapid7(
                        stackTrace,
                        "TERMINAL_NOT_CONNECTED--${it.code}-${it.message}-${it.errorBody}",
                        "MPOS_EXECUTE_REFUND_CHARGE",
                    )
                },
            )

            val flag =
                getRenewKeyBySlotAndTerminalUseCase.invoke(
                    connectedDevice.slotKey.toInt(),
                    connectedDevice.serial,
                )
            // Only a flag of 2 runs the key setup commands before the card read; every other value
            // reads the card directly.
            val standardReadC51Result = when (flag) {
                2 -> {
                    when (val commandsResult = executeKeysInitialSetOfCommands(
                        connectedDevice,
                    )) {
                        is mx.lorneno.library.domain.util.Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "INITIAL_SET_OF_COMMANDS--${commandsResult.error.code}-${commandsResult.error.message}-${commandsResult.error.errorBody}",
                                "MPOS_EXECUTE_REFUND_CHARGE",
                            )
                            // A failed setup ends the refund with that failure, and the card is
                            // never read.
                            return commandsResult
                        }

                        is mx.lorneno.library.domain.util.Result.Success -> {
                            // isCharge = false makes the card read a refund rather than a charge.
                            commandInjectionC51(
                                amount = EglobalUtils.parseAmount(transaction.amount),
                                connectedDevice = connectedDevice,
                                isCharge = false,
                                orderId = transaction.orderId,
                            )
                        }
                    }
                }

                else -> {
                    commandInjectionC51(
                        amount = EglobalUtils.parseAmount(transaction.amount),
                        connectedDevice = connectedDevice,
                        isCharge = false,
                        orderId = transaction.orderId,
                    )
                }
            }

            when (standardReadC51Result) {
                is mx.lorneno.library.domain.util.Result.Success -> {
                    return validateRefundFlow(
                        connectedDevice = connectedDevice,
                        transaction = transaction,
                        refundRequest = refundRequest,
                        cardInfoC51 = standardReadC51Result.successData as C51Response,
                    )
                }

                is mx.lorneno.library.domain.util.Result.Failure -> {
                    sendLogsToRapid7(
                        stackTrace,
                        "READ_CARD_C51--${standardReadC51Result.error.code}-${standardReadC51Result.error.message}-${standardReadC51Result.error.errorBody}",
                        "MPOS_EXECUTE_REFUND_CHARGE",
                    )
                    // The read error is returned as is, after being logged.
                    return Result.Failure(standardReadC51Result.error)
                }
            }
        }
    }

    companion object
}
