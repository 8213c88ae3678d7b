/*
 * Prints a line by forwarding the PrinterLineRequest to SmartController.printerLine and returning
 * its Result<Boolean> unchanged; the class holds no printer state of its own.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class PrinterLineUseCaseImpl : PrinterLineUseCase {
    override suspend fun invoke(
        smartController: SmartController,
        request: PrinterLineRequest
    ): Result<Boolean> =
        smartController.printerLine(request)
}
