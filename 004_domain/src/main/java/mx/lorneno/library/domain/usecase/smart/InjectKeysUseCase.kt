package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Injects the encryption keys into the terminal.
 */
interface InjectKeysUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<Boolean>
}
