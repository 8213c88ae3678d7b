/*
 * Fetches the bines by passing forceUpdate straight to SmartController.getBines, so what true or
 * false changes is decided there, not here.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartGetBinesUseCaseImpl : ExecuteSmartGetBinesUseCase {
    override suspend fun invoke(
        smartController: SmartController,
        forceUpdate: Boolean
    ): Result<List<Bin>> =
        smartController.getBines(forceUpdate)
}
