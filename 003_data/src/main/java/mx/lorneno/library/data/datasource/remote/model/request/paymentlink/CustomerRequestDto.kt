/*
 * Describes the customer object nested in the payment link creation body, with keys mapped to
 * snake_case by Gson.
 */
package mx.lorneno.library.data.datasource.remote.model.request.paymentlink

import com.google.gson.annotations.SerializedName

/**
 * name and email are required; lastName and phoneNumber may be null.
 */
data class CustomerRequestDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("email")
    val email: String
)
