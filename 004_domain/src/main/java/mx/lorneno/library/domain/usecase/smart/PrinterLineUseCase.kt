/*
 * Declares printing a single line: the caller supplies the SmartController and a
 * PrinterLineRequest, and gets a Result<Boolean> back.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Prints one line on the terminal printer.
 */
interface PrinterLineUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        request: PrinterLineRequest
    ): Result<Boolean>
}
