/*
 * Holds the payment-transaction detail that a remote service returns as JSON, so the data layer
 * can read it as one Kotlin object. Gson reads each JSON key named in @SerializedName into the
 * property beside it. Nested objects such as refunds, card, fee, card points, taxes, tip, payment
 * plan, merchant, payment method, DCC and the original transaction are read into their own
 * response DTOs in the same pass. The class has no methods of its own, and every property is
 * read-only, so a parsed instance does not change afterwards.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardPointsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.FeeResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RefundResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.paymentlink.CustomerResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentMethodDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentPlanResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TransactionDetailOriginalResponseDTO

/**
 * Gson matches fields by the snake_case keys in the annotations, so a property can be renamed
 * freely but a key must not change unless the server's key changes too. Kotlin generates no no-arg
 * constructor here, because only some parameters have defaults. Gson then builds the object
 * without calling the constructor, so defaults such as "" for status or emptyList() for refunds
 * and taxes apply only when the class is built from Kotlin code. For parsed responses, a missing
 * key leaves a reference property null even if its type is non-null, and leaves amount at 0.0. The
 * refunds list and the single refund object come from separate keys and are kept apart.
 */
data class TransactionDetailResponseDto(
    @SerializedName("id") val transactionDetailId: String,
    @SerializedName("authorization") val transactionDetailAuthorization: String?,
    @SerializedName("operation_type") val transactionDetailOperationType: String?,
    @SerializedName("transaction_type") val transactionDetailTransactionType: String?,
    @SerializedName("status") val transactionDetailStatus: String = "",
    @SerializedName("conciliated") val transactionDetailConciliated: Boolean?,
    @SerializedName("creation_date") val transactionDetailCreationDate: String,
    @SerializedName("operation_date") val transactionDetailOperationDate: String?,
    @SerializedName("description") val transactionDetailDescription: String? = null,
    @SerializedName("error_message") val transactionDetailErrorMessage: String?,
    @SerializedName("customer_id") val transactionDetailCustomerId: String?,
    @SerializedName("due_date") val transactionDetailDueDate: String?,
    @SerializedName("order_id") val transactionDetailOrderId: String?,
    @SerializedName("amount") val transactionDetailAmount: Double,
    @SerializedName("customer") val transactionDetailCustomer: CustomerResponseDto? = null,
    @SerializedName("currency") val transactionDetailCurrency: String?,
    @SerializedName("method") val transactionDetailMethod: String,
    @SerializedName("refunds")
    val transactionDetailRefunds: List<RefundResponseDto>? = emptyList(),
    @SerializedName("refund") val transactionDetailRefund: RefundResponseDto?,
    @SerializedName("gateway_card_present") val transactionDetailGatewayCardPresent: String?,
    @SerializedName("card") val transactionDetailCard: CardResponseDto? = null,
    @SerializedName("payment_plan") val transactionDetailPaymentPlan: PaymentPlanResponseDto? = null,
    @SerializedName("read_mode") val transactionDetailReadMode: String?,
    @SerializedName("iva") val transactionDetailIva: Double?,
    @SerializedName("card_points" ) val transactionDetailCardPoints : CardPointsResponseDto?,
    @SerializedName("fee" ) val transactionDetailFee : FeeResponseDto?,
    @SerializedName("origin_channel_name" ) val transactionDetailOriginChannelName : String?,
    @SerializedName("payment_method_name" ) val transactionDetailPaymentMethodName : String?,
    @SerializedName("error_code" ) val transactionDetailErrorCode : Int?,
    @SerializedName("taxes" ) val transactionDetailTaxes : List<TaxesResponseDto>? = emptyList(),
    @SerializedName("voucher_type" ) val transactionDetailVoucherType : String?,
    @SerializedName("isQps" ) val transactionDetailIsQps : Boolean?,
    @SerializedName("tip" ) val transactionDetailTip : TipResponseDto? = null,
    @SerializedName("timer" ) val transactionDetailTimer : Int?,
    @SerializedName("preauthorize_state" ) val transactionDetailPreauthorizeState : String?,
    @SerializedName("payment_method" ) val transactionDetailPaymentMethod : PaymentMethodDto? = null,
    @SerializedName("product_type" ) val transactionDetailProductType : String? = null,
    @SerializedName("merchant" ) val transactionDetailMerchant : MerchantDto? = null,
    @SerializedName("payments" ) val transactionDetailPayments : Double?,
    @SerializedName("aid" ) val transactionDetailAid : String? = null,
    @SerializedName("arc" ) val transactionDetailArc : String? = null,
    @SerializedName("atc" ) val transactionDetailAtc : String? = null,
    @SerializedName("tvr" ) val transactionDetailTvr : String? = null,
    @SerializedName("dcc" ) val transactionDetailDcc : DccDTO?,
    @SerializedName("reference" ) val transactionDetailReference : String? = null,
    @SerializedName("pin_status" ) val transactionDetailPinStatus : String? = null,
    @SerializedName("hex_sign" ) val transactionDetailHexSign : String? = null,
    @SerializedName("original" ) val transactionDetailOriginal : TransactionDetailOriginalResponseDTO? = null,
)
