package mx.lorneno.library.data.datasource.remote.model.response.paymentlink

import com.google.gson.annotations.SerializedName

/**
 * Customer nested under "customer"; name and email are required, the rest may be null.
 */
data class CustomerResponseDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("external_id")
    val externalId: String?
)
