package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the merchant's profile for a terminal serial number.
 */
interface MerchantProfileWithTerminalSerialNumberUseCase {
    suspend operator fun invoke(terminalSerialNumber: String): Result<MerchantProfile>
}
