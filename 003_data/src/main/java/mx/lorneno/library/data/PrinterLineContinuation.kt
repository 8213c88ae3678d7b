package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest

internal class PrinterLineContinuation(private val controller: SmartControllerImpl) {
    /**
     * Same shape as PrintImageContinuation: the caller's line is passed to printerLine.
     */
    suspend fun run(request: PrinterLineRequest) = controller.printerLine(request = request)
}
