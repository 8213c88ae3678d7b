/*
 * Reads device info by calling SmartController.getDeviceInfo and returning its
 * Result<SmartDeviceInfo> unchanged; the class keeps no copy between calls.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.response.SmartDeviceInfo
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class GetSmartDeviceInfoUseCaseImpl : GetSmartDeviceInfoUseCase {
    override suspend fun invoke(smartController: SmartController): Result<SmartDeviceInfo> =
        smartController.getDeviceInfo()
}
