/*
 * Three independent Gson-mapped booleans keyed "chip", "contactless" and "swipe"; any combination
 * of them can be true at once.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class DniRequiredDto(
    @SerializedName("chip")
    val chip: Boolean,
    @SerializedName("contactless")
    val contactless: Boolean,
    @SerializedName("swipe")
    val swipe: Boolean
)
