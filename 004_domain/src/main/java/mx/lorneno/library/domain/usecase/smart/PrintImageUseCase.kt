package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Prints an image given as a hex string.
 */
interface PrintImageUseCase {
    suspend operator fun invoke(smartController: SmartController, hexImage: String): Result<Boolean>
}
