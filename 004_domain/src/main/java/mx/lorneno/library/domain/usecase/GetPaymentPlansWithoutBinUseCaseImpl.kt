/*
 * Forwards the amount to EglobalRepository.getPaymentPlansWithoutBin; the return type is inferred
 * from that call and must match Result<List<Int>>.
 */
package mx.lorneno.library.domain.usecase

import mx.lorneno.library.domain.repository.EglobalRepository

class GetPaymentPlansWithoutBinUseCaseImpl(
    private val repository: EglobalRepository
) : GetPaymentPlansWithoutBinUseCase {
    override suspend operator fun invoke(amount: Double) =
        repository.getPaymentPlansWithoutBin(amount)
}
