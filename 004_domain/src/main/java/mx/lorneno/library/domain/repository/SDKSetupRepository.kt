package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.util.Result

/**
 * Unlike the other repositories, this call does not suspend.
 */
interface SDKSetupRepository {
    fun fetchMerchantProductTypes(): Result<Boolean>
}
