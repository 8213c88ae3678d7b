/*
 * Returns SmartController.getBinesCount as is; being stateless, one instance works with whichever
 * controller is passed.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartGetBinesCountUseCaseImpl : ExecuteSmartGetBinesCountUseCase {
    override suspend fun invoke(smartController: SmartController): Result<Int> =
        smartController.getBinesCount()
}
