/*
 * Stores bines by handing the list to SmartController.insertLocalBines.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.smart.SmartController

class ExecuteSmartInsertBinesUseCaseImpl : ExecuteSmartInsertBinesUseCase {
    override suspend fun invoke(smartController: SmartController, bines: List<Bin>) {
        // Nothing is returned; an exception thrown by the controller reaches the caller uncaught.
        smartController.insertLocalBines(bines)
    }
}
