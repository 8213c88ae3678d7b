package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.smart.SmartController

/**
 * Stores the given bines. Returns nothing, so callers get no success or failure signal.
 */
interface ExecuteSmartInsertBinesUseCase {
    suspend operator fun invoke(smartController: SmartController, bines: List<Bin>)
}
