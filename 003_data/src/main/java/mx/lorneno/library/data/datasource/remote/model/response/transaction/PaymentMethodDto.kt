/*
 * Carries payment method fields from JSON; all are nullable, so callers must handle any missing
 * key.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

data class PaymentMethodDto(
    @SerializedName("type") val type: String?,
    @SerializedName("barcode_base64") val barcodeBase64: String?,
    @SerializedName("wallet") val wallet: String?
)
