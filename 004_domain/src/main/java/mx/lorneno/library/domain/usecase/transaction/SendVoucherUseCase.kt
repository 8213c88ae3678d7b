/*
 * Contract for sending a SendVoucher request, reporting the outcome as a Result of Boolean.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.util.Result

interface SendVoucherUseCase {
    suspend operator fun invoke(sendVoucher: SendVoucher): Result<Boolean>
}
