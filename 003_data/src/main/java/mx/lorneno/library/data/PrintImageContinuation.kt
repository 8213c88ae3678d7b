package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class PrintImageContinuation(private val controller: SmartControllerImpl) {
    /**
     * Passes the caller's hex image to printImage; this wrapper carries no content itself.
     */
    suspend fun run(hexImage: String) = controller.printImage(hexImage = hexImage)
}
