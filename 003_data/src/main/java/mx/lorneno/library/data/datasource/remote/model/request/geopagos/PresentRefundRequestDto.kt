/*
 * Refund request body; reuses the charge's billing and context blocks but sends parent_ref_number
 * instead of payment data.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class PresentRefundRequestDto(
    @SerializedName("billing_info") val billingInfo: BillingInfoDto,
    @SerializedName("context") val context: ContextDto,
    @SerializedName("parent_ref_number") val parentRefNumber: String
)
