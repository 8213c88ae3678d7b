/*
 * Gson model of an establishment record: a nested address, an optional intermediary, and plain
 * string fields for identity, contact and classification.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class EstablishmentDto(
    @SerializedName("address")
    val address: AddressDto,
    @SerializedName("business_category_code")
    val businessCategoryCode: String,
    @SerializedName("doc_number")
    val docNumber: String,
    @SerializedName("doc_type")
    val docType: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("establishment_type")
    val establishmentType: String,
    @SerializedName("intermediary")
    val intermediary: IntermediaryDto?,
    @SerializedName("legal_name")
    val legalName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("trade_name")
    val tradeName: String
)
