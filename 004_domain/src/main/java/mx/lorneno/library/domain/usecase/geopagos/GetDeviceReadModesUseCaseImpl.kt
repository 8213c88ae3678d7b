/*
 * Forwards the serial to GeopagosRepository.getDeviceReadModes and returns its Result unchanged,
 * adding no validation or mapping of its own.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.repository.GeopagosRepository
import mx.lorneno.library.domain.util.Result

class GetDeviceReadModesUseCaseImpl(
    private val repository: GeopagosRepository
) : GetDeviceReadModesUseCase {
    override suspend fun invoke(serial: String): Result<List<String>> {
        return repository.getDeviceReadModes(serial)
    }
}
