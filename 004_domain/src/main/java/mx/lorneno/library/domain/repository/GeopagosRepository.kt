/*
 * Declares the remote calls for device read modes, charge requests and refund requests, and the
 * confirmation of each, all returning a Result wrapper instead of plain values.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.util.Result

interface GeopagosRepository {
    suspend fun getDeviceReadModes(serial: String): Result<List<String>>
    suspend fun requestCharge(chargeRequest: PresentChargeRequest): Result<PaymentConfirmation>
    /**
     * Confirmations take only a reference number, while requests take full request objects and
     * return confirmation models.
     */
    suspend fun confirmCharge(refNumber: String): Result<Boolean>
    suspend fun confirmRefund(refNumber: String): Result<Boolean>
    suspend fun requestRefund(refundRequest: PresentRefundRequest): Result<RefundConfirmation>
}
