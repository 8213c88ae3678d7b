/*
 * Gson fills this record from a JSON object by its snake_case keys. Every property is a String
 * except the nested AddressDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

/**
 * Gson builds instances without calling this constructor, so a key missing from the JSON leaves
 * its property null despite the non-null Kotlin type.
 */
data class IntermediaryDto(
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
    @SerializedName("legal_name")
    val legalName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("trade_name")
    val tradeName: String
)
