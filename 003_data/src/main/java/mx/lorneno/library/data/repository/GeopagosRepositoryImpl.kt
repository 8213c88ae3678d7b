package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.GeopagosRemoteDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.repository.GeopagosRepository
import mx.lorneno.library.domain.util.Result

/**
 * Each call passes its argument unchanged to the remote data source and returns that source's
 * Result as is. Successes and failures reach callers with no mapping, retry or caching; a null
 * Result becomes an Unknown failure.
 */
internal class GeopagosRepositoryImpl(private val remoteDataSource: GeopagosRemoteDataSource) :
    GeopagosRepository {
    override suspend fun getDeviceReadModes(serial: String): Result<List<String>> =
        remoteDataSource.getDeviceReadModes(serial) ?: Result.Failure(Error.Unknown)

    override suspend fun requestCharge(
        chargeRequest: PresentChargeRequest,
    ): Result<PaymentConfirmation> =
        remoteDataSource.requestCharge(chargeRequest) ?: Result.Failure(Error.Unknown)

    override suspend fun confirmCharge(refNumber: String): Result<Boolean> =
        remoteDataSource.confirmCharge(refNumber) ?: Result.Failure(Error.Unknown)

    override suspend fun confirmRefund(refNumber: String): Result<Boolean> =
        remoteDataSource.confirmRefund(refNumber) ?: Result.Failure(Error.Unknown)

    override suspend fun requestRefund(
        refundRequest: PresentRefundRequest,
    ): Result<RefundConfirmation> =
        remoteDataSource.requestRefund(refundRequest) ?: Result.Failure(Error.Unknown)
}
