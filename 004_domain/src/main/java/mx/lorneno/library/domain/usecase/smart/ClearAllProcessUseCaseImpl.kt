/*
 * Clears running processes by calling cancelProcess on the SmartController passed in; the class
 * keeps no state of its own.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ClearAllProcessUseCaseImpl : ClearAllProcessUseCase {
    override suspend fun invoke(smartController: SmartController): Result<Boolean> =
        smartController.cancelProcess()
}
