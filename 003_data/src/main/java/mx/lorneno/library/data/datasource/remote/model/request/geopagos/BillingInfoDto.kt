/*
 * Billing block nested in charge and refund requests; amounts and taxes both hold labelled
 * AmountDto entries.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class BillingInfoDto(
    @SerializedName("amounts") val amounts: List<AmountDto>,
    @SerializedName("description") val description: String,
    @SerializedName("taxes") val taxes: List<AmountDto>
)
