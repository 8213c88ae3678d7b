package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class PrinterLineContinuation(private val controller: SmartControllerImpl) {
    /**
     * Same shape as PrintImageContinuation: printable is always passed as null.
     */
    suspend fun run() = controller.printerLine(printable = null)
}
