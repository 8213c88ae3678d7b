/*
 * Fetches the merchant profile through the repository's no-argument lookup and returns its Result
 * unchanged; no state is kept between calls.
 */
package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class MerchantProfileUseCaseImpl(
    private val repository: MerchantProfileRepository,
) : MerchantProfileUseCase {
    override suspend fun invoke(): Result<MerchantProfile> =
        repository.getMerchantProfileInformation()
}
