package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.util.Result

/**
 * Returns firmware as raw bytes inside a Result.
 */
interface GetFirmwareUseCase {
    suspend operator fun invoke(): Result<ByteArray>
}
