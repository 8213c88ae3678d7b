/*
 * Stores merchant details by passing the merchant, device info and isTop flag unchanged to the
 * repository's insertLocalMerchantDetails on the IO dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.repository.EglobalRepository

class InsertMerchantDetailsUseCaseImpl(
    private val repository: EglobalRepository
) : InsertMerchantDetailsUseCase {
    override suspend fun invoke(merchant: Merchant, deviceInfo: ConnectedDeviceQ8, isTop: Boolean) {
        // An exception from the repository propagates out of withContext to the caller, because
        // nothing here catches it.
        withContext(Dispatchers.IO) {
            repository.insertLocalMerchantDetails(merchant, deviceInfo, isTop)
        }

    }
}
