package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class ManageChargeC54ResponseContinuation(private val controller: SmartControllerImpl) {
    /**
     * All four arguments are fixed to null; nothing from the caller is forwarded.
     */
    suspend fun run() = controller.manageChargeC54Response(
        requestDate = null,
        transactionStatus = null,
        c54Request = null,
        c54Payload = null
    )
}
