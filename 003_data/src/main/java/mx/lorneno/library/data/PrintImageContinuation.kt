package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class PrintImageContinuation(private val controller: SmartControllerImpl) {
    /**
     * printable is always null, so this wrapper carries no content itself.
     */
    suspend fun run() = controller.printImage(printable = null)
}
