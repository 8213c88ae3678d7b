/*
 * Contract that takes a GetMerchant request model and returns a Merchant wrapped in the domain
 * Result type.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.util.Result

interface GetMerchantUseCase {
    suspend operator fun invoke(merchant: GetMerchant): Result<Merchant>
}
