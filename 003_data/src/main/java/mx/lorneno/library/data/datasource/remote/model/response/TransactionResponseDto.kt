/*
 * Describes the JSON shape of a single transaction returned by the remote API, so that Gson can
 * turn a response body into one Kotlin object. Each property's SerializedName annotation ties it
 * to a JSON key, which is often snake_case while the Kotlin name is camelCase. For example,
 * "transaction_type" fills transactionType and "transaction_subtype" fills subtype. Nested objects
 * such as card, refund, fee, tip, dcc, merchant and hotel info are parsed into their own DTO types
 * in the same pass. The class holds data only and has no behavior of its own.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardPointsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.FeeResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RefundResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.paymentlink.CustomerResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.HotelInfoDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentMethodDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentPlanResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto

/**
 * Since id and other parameters have no default, there is no no-argument constructor, so Gson's
 * default reflective adapter allocates instances without running the constructor. A missing key
 * therefore leaves status, refunds, taxes and other defaulted properties null instead of "" or an
 * empty list, and non-null types such as id, creationDate and method may also hold null. A missing
 * amount becomes 0.0. The "isQps" key is matched exactly as written, unlike the snake_case keys
 * around it.
 */
data class TransactionResponseDto (
    @SerializedName("id")
    val id: String,
    @SerializedName("authorization")
    val authorization: String?,
    @SerializedName("operation_type")
    val operationType: String?,
    @SerializedName("transaction_type")
    val transactionType: String?,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("conciliated")
    val conciliated: Boolean?,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("operation_date")
    val operationDate: String?,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("customer_id")
    val customerId:String?,
    @SerializedName("due_date")
    val dueDate: String?,
    @SerializedName("order_id")
    val orderId: String?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("customer")
    val customer: CustomerResponseDto? = null,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("method")
    val method: String,
    @SerializedName("refunds")
    val refunds: List<RefundResponseDto?>? = emptyList(),
    @SerializedName("refund")
    val refund: RefundResponseDto?,
    @SerializedName("gateway_card_present")
    val gatewayCardPresent: String?,
    @SerializedName("card")
    val card: CardResponseDto? = null,
    @SerializedName("payment_plan")
    val paymentPlan: PaymentPlanResponseDto? = null,
    @SerializedName("read_mode")
    val readMode: String?,
    @SerializedName("iva")
    val iva: Double?,
    @SerializedName("card_points")
    val cardPoints: CardPointsResponseDto?,
    @SerializedName("fee")
    val fee: FeeResponseDto?,
    @SerializedName("origin_channel_name")
    val originChannelName: String?,
    @SerializedName("payment_method_name")
    val paymentMethodName: String?,
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("taxes")
    val taxes: List<TaxesResponseDto?>? = emptyList(),
    @SerializedName("voucher_type")
    val voucherType: String?,
    @SerializedName("isQps")
    val isQps: Boolean?,
    @SerializedName("tip")
    val tip: TipResponseDto? = null,
    @SerializedName("timer")
    val timer: Int?,
    @SerializedName("preauthorize_state")
    val preauthorizeState: String?,
    @SerializedName("payment_method")
    val paymentMethod: PaymentMethodDto? = null,
    @SerializedName("product_type")
    val productType: String? = null,
    @SerializedName("merchant")
    val merchant: MerchantDto? = null,
    @SerializedName("payments")
    val payments: Double?,
    @SerializedName("aid")
    val aid: String? = null,
    @SerializedName("arc")
    val arc: String? = null,
    @SerializedName("atc")
    val atc: String? = null,
    @SerializedName("tvr")
    val tvr: String? = null,
    @SerializedName("dcc")
    val dcc: DccDTO?,
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("pin_status")
    val pinStatus: String? = null,
    @SerializedName("hex_sign")
    val hexSign: String? = null,
    @SerializedName("transaction_subtype")
    val subtype: String? = null,
    @SerializedName("folio")
    val folio: String? = null,
    @SerializedName("hotel_info")
    val hotelInfo: HotelInfoDto? = null
)
