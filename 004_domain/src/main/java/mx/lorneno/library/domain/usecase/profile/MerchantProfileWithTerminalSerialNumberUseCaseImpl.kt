/*
 * Looks up a merchant profile by terminal serial number, a separate repository call from the
 * device-serial lookup.
 */
package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class MerchantProfileWithTerminalSerialNumberUseCaseImpl(
    private val repository: MerchantProfileRepository,
) : MerchantProfileWithTerminalSerialNumberUseCase {
    /**
     * The Result is returned as the repository gives it.
     */
    override suspend fun invoke(terminalSerialNumber: String): Result<MerchantProfile> =
        repository.getMerchantProfileInformationWithTerminalSerialNumber(terminalSerialNumber)
}
