package mx.lorneno.library.data.repository

import mx.lorneno.library.data.SDKSetupController
import mx.lorneno.library.domain.repository.SDKSetupRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the SDKSetupRepository interface.
 * This class delegates operations to a SDKSetupController.
 *
 * @param sdkSetupController The controller responsible for SDK setup operations.
 */
class SDKSetupRepositoryImpl(
    private val sdkSetupController: SDKSetupController
) : SDKSetupRepository {

    /**
     * Fetches merchant product types.
     *
     * @return Boolean indicating whether the operation was successful.
     */
    override fun fetchMerchantProductTypes(): Result<Boolean> {
        // Unlike the other repositories, this call does not suspend. The controller's work runs on
        // the caller's thread, so pick that thread with this in mind.
        return sdkSetupController.fetchMerchantProductTypes()
    }
}
