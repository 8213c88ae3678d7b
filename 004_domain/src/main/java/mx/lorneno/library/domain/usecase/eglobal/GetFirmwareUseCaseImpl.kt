/*
 * Passes the terminal model to the repository and returns its firmware Result as it is, including
 * a success that holds null bytes.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetFirmwareUseCaseImpl(
    private val repository: EglobalRepository,
) : GetFirmwareUseCase {
    override suspend fun invoke(terminalModel: String): Result<ByteArray?> =
        repository.getFirmware(terminalModel)
}
