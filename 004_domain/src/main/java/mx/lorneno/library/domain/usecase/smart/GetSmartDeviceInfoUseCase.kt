package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.response.SmartDeviceInfo
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Reads the terminal's SDK version, serial, model and battery.
 */
interface GetSmartDeviceInfoUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<SmartDeviceInfo>
}
