package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.util.Result

/**
 * Returns the firmware for the terminal model as raw bytes inside a Result; a success may carry
 * no firmware.
 */
interface GetFirmwareUseCase {
    suspend operator fun invoke(terminalModel: String): Result<ByteArray?>
}
