/*
 * Reports an approved sale to the backend by passing its confirmation reference number to the
 * controller's confirmChargeUseCase.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.SDKTransactionState

import mx.lorneno.library.domain.usecase.geopagos.ConfirmChargeUseCase
import mx.lorneno.library.domain.util.Result

internal class ConfirmSaleResult(
    private val controller: GeopagosController,
    private val state: SDKTransactionState
) {
    suspend operator fun invoke(): Result<Boolean> {
        // The state must be TransactionApproved.Sale, or the cast throws ClassCastException.
        return controller.confirmChargeUseCase(
            (state as SDKTransactionState.TransactionApproved.Sale).confirmation.refNumber
        )
    }
}
