/*
 * Contract for fetching the merchant profile without any serial number, unlike the serial-number
 * use cases.
 */
package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the merchant's profile.
 */
interface MerchantProfileUseCase {
    suspend operator fun invoke(): Result<MerchantProfile>
}
