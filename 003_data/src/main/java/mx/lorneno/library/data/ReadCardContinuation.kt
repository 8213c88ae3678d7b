/*
 * Starts a card read through the controller's readCard for non-refund use only; a refund read must
 * call readCard directly with isRefundRequest true.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.smart.request.ReadCardRequest

internal class ReadCardContinuation(private val controller: SmartControllerImpl) {
    /**
     * isRefundRequest is always false here.
     */
    suspend fun run(readCardRequest: ReadCardRequest) = controller.readCard(readCardRequest = readCardRequest, isRefundRequest = false)
}
