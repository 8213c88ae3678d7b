package mx.lorneno.library.data.datasource.remote.model.response.paymentlink

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.response.TransactionResponseDto

/**
 * A payment link as the server returns it; expiration date and transaction may be missing.
 */
data class PaymentLinkResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("description")
    val description: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("iva")
    val iva: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("checkout_link")
    val checkoutLink: String,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("expiration_date")
    val expirationDate: String?,
    @SerializedName("customer")
    val customer: CustomerResponseDto,
    @SerializedName("transaction")
    val transaction: TransactionResponseDto?
)
