/*
 * Holds a merchant profile as Gson maps it from JSON, each property bound to the key named in its
 * @SerializedName, with a nested address object and an optional smart POS object.
 */
package mx.lorneno.library.data.datasource.remote.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * Only allowSmartpos is nullable; the last five strings default to empty, which applies when
 * Kotlin code builds the class and leaves those arguments out.
 */
data class MerchantProfileResponseDto(
    @SerializedName("merchantId")
    val merchantId: String,
    @SerializedName("externalId")
    val externalId: String,
    @SerializedName("numericId")
    val numericId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("tradeName")
    val tradeName: String,
    @SerializedName("ruc")
    val ruc: String,
    @SerializedName("mccId")
    val mccId: String,
    @SerializedName("mccDescription")
    val mccDescription: String,
    @SerializedName("address")
    val address: MerchantAddressInfoResponseDto,
    @SerializedName("allowSmartpos")
    val allowSmartpos: AllowSmartposDto?,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("tipAllowed")
    val tipAllowed: Boolean,
    @SerializedName("preauthorizedAllowed")
    val preauthorizedAllowed: Boolean,
    @SerializedName("affiliation")
    val affiliation: String = "",
    @SerializedName("affiliationAmex")
    val affiliationAmex: String = "",
    @SerializedName("installationTicket")
    val installationTicket: String = "",
    @SerializedName("loginDate")
    val loginDate: String = "",
    @SerializedName("batchAllowed")
    val batchAllowed: String = ""
)
