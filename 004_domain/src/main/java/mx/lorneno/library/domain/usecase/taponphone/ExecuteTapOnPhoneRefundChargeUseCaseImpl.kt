/*
 * Refunds by passing the Transaction and callback to TapOnPhoneController.executeRefundCharge and
 * returning its Result<Transaction> unchanged; nothing here reads or alters the Transaction's
 * fields.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class ExecuteTapOnPhoneRefundChargeUseCaseImpl : ExecuteTapOnPhoneRefundChargeUseCase {

    override suspend fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        transaction: Transaction,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Transaction> = tapOnPhoneController.executeRefundCharge(transaction, tapOnPhoneCallback)
}
