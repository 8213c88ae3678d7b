/*
 * Hands the GetMerchant request to the repository unchanged and returns its Result, with no
 * mapping of its own.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetMerchantUseCaseImpl(
    private val repository: EglobalRepository,
) : GetMerchantUseCase {
    /**
     * Threading and error wrapping are left entirely to the repository's getMerchant.
     */
    override suspend fun invoke(merchant: GetMerchant): Result<Merchant> =
        repository.getMerchant(merchant)
}
