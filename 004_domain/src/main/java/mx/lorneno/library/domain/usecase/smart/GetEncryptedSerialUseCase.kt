/*
 * Declares reading the terminal's encrypted serial from the device through a caller-supplied
 * SmartController, rather than from the server.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Gets the terminal serial in encrypted form.
 */
interface GetEncryptedSerialUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<SerialEncrypt>
}
