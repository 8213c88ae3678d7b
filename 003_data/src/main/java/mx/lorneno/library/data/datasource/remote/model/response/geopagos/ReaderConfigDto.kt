/*
 * Gson reads a list of read mode strings and a fallback_supported flag into this record.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class ReaderConfigDto(
    @SerializedName("read_modes")
    val readModes: List<String>,
    @SerializedName("fallback_supported")
    val fallbackSupported: Boolean
)
