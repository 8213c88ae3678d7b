/*
 * Wraps the controller's insertAPN behind a single suspend run method, so its return type is
 * inferred from what insertAPN returns.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.smart.request.InsertAPNRequest

internal class InsertApnContinuation(private val controller: SmartControllerImpl) {
    /**
     * Passes the caller's request to insertAPN unchanged.
     */
    suspend fun run(request: InsertAPNRequest) = controller.insertAPN(request)
}
