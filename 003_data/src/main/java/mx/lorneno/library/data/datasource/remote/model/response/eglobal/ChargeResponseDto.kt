/*
 * Holds one charge result as read from JSON by Gson: each property takes the key named in its
 * SerializedName, mostly snake_case except the camelCase emvTerminalData. Card, card points, EMV
 * terminal data, fee, payment plan and tip are nested DTOs, while dates, status and type fields
 * stay raw strings with no parsing here.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentPlanResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto

/**
 * Gson sets fields directly, so a missing key leaves a non-null property such as cardPoints null
 * at runtime. Unless the constructor is called, the null defaults on tip, gatewayCardPresent and
 * readMode are skipped, and those fields come out null anyway.
 */
data class ChargeResponseDto(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("authorization")
    val authorization: String?,
    @SerializedName("card")
    val card: CardResponseDto?,
    @SerializedName("card_points")
    val cardPoints: CardPointsResponseDto,
    @SerializedName("conciliated")
    val conciliated: Boolean,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("emvTerminalData")
    val emvTerminalData: EmvTerminalDataResponseDto?,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("fee")
    val fee: FeeResponseDto?,
    @SerializedName("id")
    val id: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("operation_date")
    val operationDate: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("payment_plan")
    val paymentPlan: PaymentPlanResponseDto?,
    @SerializedName("iva")
    val iva: Double?,
    @SerializedName("tip")
    val tip: TipResponseDto? = null,
    @SerializedName("gateway_card_present")
    val gatewayCardPresent: String? = null,
    @SerializedName("read_mode")
    val readMode: String? = null
)
