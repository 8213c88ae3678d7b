/*
 * Gson request model for one labelled money value; BigDecimal keeps the amount's decimal digits
 * exact.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class AmountDto(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("label") val label: String
)
