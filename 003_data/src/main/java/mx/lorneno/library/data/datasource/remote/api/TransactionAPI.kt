/*
 * Declares Retrofit reads of merchant transactions: a filtered list, a single detail looked up by
 * path id, and a one-id lookup made through the list endpoint. Both list calls return a Response
 * wrapping a List of TransactionResponseDto.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.response.TransactionResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TransactionDetailResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TransactionAPI {
    /**
     * Only originChannel is required. Every other filter is nullable, and Retrofit leaves out any
     * that are null, so passing all nulls filters by channel alone.
     */
    @GET("\${merchant.id}/transactions")
    suspend fun getTransactions(
        @Query(value = "operationGte") operationGte: String?,
        @Query(value = "operationLte") operationLte: String?,
        @Query(value = "limit") limit: Int?,
        @Query(value = "offset") offset: Int?,
        @Query(value = "transactionId") transactionId: String?,
        @Query(value = "paymentMethod") paymentMethod: String?,
        @Query(value = "status") status: String?,
        @Query(value = "voucherType") voucherType: String?,
        @Query(value = "serial") serial: String?,
        @Query(value = "originChannel") originChannel: String,
        @Query(value = "productType") productType: String?,
        @Query(value = "cardType") cardType: String?,
        @Query(value = "cardBrand") cardbrand: String?,
        @Query(value = "amount") amount: Double?,
        @Query(value = "orderId") orderId: String?,
        @Query(value = "reference") reference: String?,
        @Query(value = "client") client: String?
    ): Response<List<TransactionResponseDto>>

    @GET("\${merchant.id}/transactions/{transactionId}")
    suspend fun getTransactionDetail(
        @Path(value = "transactionId") transactionId: String
    ): Response<TransactionDetailResponseDto>

    /**
     * Calls the same list endpoint as getTransactions with only transactionId and originChannel.
     * The result is therefore still a list, possibly empty, that the caller must unwrap.
     */
    @GET("\${merchant.id}/transactions")
    suspend fun getTransaction(
        @Query(value = "transactionId") id: String,
        @Query(value = "originChannel") originChannel: String
    ): Response<List<TransactionResponseDto>>

}
