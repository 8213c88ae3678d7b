package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class SmartRefundChargeUseCaseImpl(
    private val repository: EglobalRepository
) : SmartRefundChargeUseCase {

    /**
     * The repository types its success as Transaction?; the success is rewrapped with the same data
     * and step, and a failure passes through.
     */
    override suspend fun invoke(serialNumber: String, refundRequest: RefundRequest): Result<Transaction> =
        when (val result = repository.smartRefundCharge(serialNumber, refundRequest)) {
            is Result.Success -> Result.Success(result.data, result.processStep)
            is Result.Failure -> result
        }
}
