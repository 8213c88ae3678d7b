/*
 * Gson maps one JSON card entry onto this record by its snake_case keys: brand, name, type, image
 * URL, security code length and a list of installment entries.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class InstallmentsDataDto(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("installments")
    val installments: List<InstallmentDto>,
    @SerializedName("name")
    val name: String,
    @SerializedName("security_code_length")
    val securityCodeLength: Int,
    @SerializedName("type")
    val type: String,
)
