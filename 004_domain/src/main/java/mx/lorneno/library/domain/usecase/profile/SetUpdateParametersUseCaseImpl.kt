/*
 * Sets one merchant parameter through the merchant profile repository.
 */
package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class SetUpdateParametersUseCaseImpl(
    private val repository: MerchantProfileRepository,
) : SetUpdateParametersUseCase {
    /**
     * Name and value go through as given, in that order, and the repository's Result is returned.
     */
    override suspend fun invoke(merchantParam: String, valueParam: String): Result<UpdateParameter> =
        repository.setUpdateParameters(merchantParam, valueParam)
}
