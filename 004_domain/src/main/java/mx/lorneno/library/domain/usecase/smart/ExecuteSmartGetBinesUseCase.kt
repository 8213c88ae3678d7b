package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Gets the bines list; forceUpdate asks for a fresh list.
 */
interface ExecuteSmartGetBinesUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        forceUpdate: Boolean
    ): Result<List<Bin>>
}
