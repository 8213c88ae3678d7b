/*
 * Looks up a merchant profile by device serial number through the merchant profile repository.
 */
package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class MerchantProfileSerialNumberUseCaseImpl(
    private val repository: MerchantProfileRepository,
) : MerchantProfileSerialNumberUseCase {
    /**
     * The repository's Result is returned without mapping.
     */
    override suspend fun invoke(serialNumber: String): Result<MerchantProfile> =
        repository.getMerchantProfileSerialNumberInformation(serialNumber)
}
