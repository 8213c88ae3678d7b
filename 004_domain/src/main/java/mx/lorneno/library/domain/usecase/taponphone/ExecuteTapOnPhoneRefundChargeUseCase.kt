/*
 * Declares a tap-on-phone refund that starts from an existing Transaction rather than a request
 * object, and returns the refund as a Transaction too.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

/**
 * Refunds a transaction by tap on phone, reporting progress via tapOnPhoneCallback.
 */
interface ExecuteTapOnPhoneRefundChargeUseCase {
    /**
     * Progress goes to the callback; the final outcome arrives in the Result.
     */
    suspend operator fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        transaction: Transaction,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Transaction>
}
