/*
 * Gson turns the JSON reply to a QR charge request into this data class, with the nested
 * "payment_method" object held as a separate data class.
 */
package mx.lorneno.library.data.datasource.remote.model.response.qr

import com.google.gson.annotations.SerializedName

/**
 * Only authorization, errorMessage and orderId are nullable with null defaults. Dates, status and
 * type fields are kept as raw strings and are not parsed. Kotlin applies these defaults only when
 * code calls the constructor.
 */
data class CreateQRResponseDto(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("authorization")
    val authorization: String? = null,
    @SerializedName("conciliated")
    val conciliated: Boolean,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("due_date")
    val dueDate: String,
    @SerializedName("error_message")
    val errorMessage: String? = null,
    @SerializedName("gateway_card_present")
    val gatewayCardPresent: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("operation_date")
    val operationDate: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("origin_channel")
    val originChannel: String,
    @SerializedName("payment_method")
    val paymentMethod: PaymentMethodDto,
    @SerializedName("status")
    val status: String,
    @SerializedName("transaction_type")
    val transactionType: String
) {
    /**
     * This type maps the nested "payment_method" JSON object. barcodeBase64 holds the barcode as
     * Base64 text and is not decoded here.
     */
    data class PaymentMethodDto(
        @SerializedName("barcode_base64")
        val barcodeBase64: String,
        @SerializedName("type")
        val type: String
    )
}
