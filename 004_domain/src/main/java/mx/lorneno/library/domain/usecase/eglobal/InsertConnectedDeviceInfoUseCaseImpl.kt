/*
 * Saves a ConnectedDeviceQ8 through the repository's insertConnectedDeviceInfo, run on the IO
 * dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.repository.EglobalRepository

class InsertConnectedDeviceInfoUseCaseImpl(
    private val repository: EglobalRepository
) : InsertConnectedDeviceInfoUseCase {
    override suspend fun invoke(connectedDeviceQ8: ConnectedDeviceQ8) {
        // withContext suspends the caller until the insert finishes, so code after the call runs
        // only once the write has completed or thrown.
        withContext(Dispatchers.IO){
            repository.insertConnectedDeviceInfo(connectedDeviceQ8)
        }
    }
}
