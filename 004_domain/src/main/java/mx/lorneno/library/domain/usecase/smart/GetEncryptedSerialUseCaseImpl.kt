/*
 * Returns SmartController.getSerialEncrypt unchanged, reading the encrypted serial on the device
 * instead of asking the server as GetRemoteSerialEncryptUseCaseImpl does.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class GetEncryptedSerialUseCaseImpl : GetEncryptedSerialUseCase {
    override suspend fun invoke(smartController: SmartController): Result<SerialEncrypt> =
        smartController.getSerialEncrypt()
}
