/*
 * Initialises the terminal by calling SmartController.initSmart and returning its
 * Result<SmartInitResult> unchanged, keeping no state between calls.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.response.SmartInitResult
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class InitSmartUseCaseImpl : InitSmartUseCase {
    override suspend fun invoke(smartController: SmartController): Result<SmartInitResult> =
        smartController.initSmart()
}
