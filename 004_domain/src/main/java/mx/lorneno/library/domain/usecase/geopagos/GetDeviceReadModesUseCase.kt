/*
 * Contract for getting a device's read modes, as strings, from its serial.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.util.Result

interface GetDeviceReadModesUseCase {
    suspend operator fun invoke(serial: String): Result<List<String>>
}
