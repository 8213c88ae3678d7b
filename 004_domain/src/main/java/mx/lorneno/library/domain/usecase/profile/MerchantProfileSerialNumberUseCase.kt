package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the merchant's profile for a device serial number.
 */
interface MerchantProfileSerialNumberUseCase {
    suspend operator fun invoke(serialNumber: String): Result<MerchantProfile>
}
