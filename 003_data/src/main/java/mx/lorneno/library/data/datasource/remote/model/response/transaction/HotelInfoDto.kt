/*
 * Groups a stay's records, which all share the CheckInDto shape: check-in, optional check-out and
 * a list of reauthorizations.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

data class HotelInfoDto(
    @SerializedName("check_in") val checkInDto: CheckInDto,
    @SerializedName("check_out") val checkoutDto: CheckInDto? = null,
    @SerializedName("reauthorization") val reauthorization: List<CheckInDto>? = null,
)
