/*
 * Passes the bin and the amount straight to EglobalRepository.getPaymentPlans and returns its
 * result unchanged, with no checks of its own.
 */
package mx.lorneno.library.domain.usecase

import mx.lorneno.library.domain.repository.EglobalRepository

class GetPaymentPlansUseCaseImpl(
    private val repository: EglobalRepository
) : GetPaymentPlansUseCase {
    override suspend operator fun invoke(bin: String, amount: Double) =
        repository.getPaymentPlans(bin, amount)
}
