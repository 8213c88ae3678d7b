package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

/**
 * Quick payment (no signature / no PIN) settings of the device; nothing reads it yet.
 */
data class QpsDto(
    @SerializedName("min_amount")
    val minAmount: MinAmountDto
)
