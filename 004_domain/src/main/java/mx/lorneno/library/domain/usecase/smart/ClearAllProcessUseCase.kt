package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Clears whatever process the terminal is running.
 */
interface ClearAllProcessUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<Boolean>
}
