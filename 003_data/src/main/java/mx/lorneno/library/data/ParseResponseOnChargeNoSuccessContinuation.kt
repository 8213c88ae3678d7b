package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class ParseResponseOnChargeNoSuccessContinuation(private val controller: SmartControllerImpl) {
    /**
     * Every argument, including statusCode, is passed as null on each call.
     */
    suspend fun run() = controller.parseResponseOnChargeNoSuccess(
        c54Payload = null,
        transactionStatus = null,
        txPayload = null,
        statusCode = null
    )
}
