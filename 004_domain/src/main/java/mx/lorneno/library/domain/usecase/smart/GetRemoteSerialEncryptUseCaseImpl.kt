/*
 * Gets the encrypted serial for the given device serial from the injected
 * MerchantProfileRepository, returning its Result unchanged; the string is forwarded as is, with
 * no empty check.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class GetRemoteSerialEncryptUseCaseImpl(
    private val repository: MerchantProfileRepository
) : GetRemoteSerialEncryptUseCase {
    override suspend fun invoke(deviceSerialNumber: String): Result<SerialEncrypt> =
        repository.getSerialEncrypt(deviceSerialNumber)
}
