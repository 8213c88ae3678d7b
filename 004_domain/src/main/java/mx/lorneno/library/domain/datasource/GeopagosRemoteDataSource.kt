/*
 * Remote calls for card-present payments: read modes are fetched for a device serial, and a charge
 * or refund request returns its confirmation object. Separate calls then confirm a charge or
 * refund by its reference number. Every call returns a nullable Result.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.util.Result

interface GeopagosRemoteDataSource {

    suspend fun getDeviceReadModes(serial: String): Result<List<String>>?

    suspend fun requestCharge(chargeRequest: PresentChargeRequest): Result<PaymentConfirmation>?

    suspend fun confirmCharge(refNumber: String): Result<Boolean>?

    suspend fun confirmRefund(refNumber: String): Result<Boolean>?

    suspend fun requestRefund(refundRequest: PresentRefundRequest): Result<RefundConfirmation>?
}
