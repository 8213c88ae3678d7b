package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.util.Result

/**
 * Asks the server for the encrypted form of the given terminal serial.
 */
interface GetRemoteSerialEncryptUseCase {
    suspend operator fun invoke(deviceSerialNumber: String): Result<SerialEncrypt>
}
