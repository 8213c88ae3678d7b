/*
 * Postal address read by Gson, with each property bound by its annotation to one snake_case JSON
 * key, such as address_line1 for addressLine1.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class AddressDto(
    @SerializedName("address_line1")
    val addressLine1: String,
    @SerializedName("address_line2")
    val addressLine2: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("postal_code")
    val postalCode: String,
    @SerializedName("state")
    val state: String
)
