package mx.lorneno.library.data.datasource.remote.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * Merchant address; any missing field is mapped to an empty string.
 */
data class MerchantAddressInfoResponseDto(
    @SerializedName("line1")
    val line1: String?,
    @SerializedName("line2")
    val line2: String?,
    @SerializedName("line3")
    val line3: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("district")
    val district: String?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("exteriorNumber")
    val exteriorNumber: String?,
    @SerializedName("interiorNumber")
    val interiorNumber: String?,
    @SerializedName("addressSpaceType")
    val addressSpaceType: String?,
    @SerializedName("buildingType")
    val buildingType: String?
)
