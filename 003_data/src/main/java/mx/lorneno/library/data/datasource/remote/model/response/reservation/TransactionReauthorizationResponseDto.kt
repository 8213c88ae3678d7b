package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object representando la respuesta
 * al reautorizar una transacción.
 */
data class TransactionReauthorizationResponseDto(
    @SerializedName("trace_audit_number")
    val traceAuditNumber: Int,
    @SerializedName("reverse_retry_count")
    val reverseRetryCount: Int,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("recurrent")
    val recurrent: Boolean,
    @SerializedName("use_card_points")
    val useCardPoints: Boolean,
    @SerializedName("is_reverse_retry")
    val isReverseRetry: Boolean,
    @SerializedName("token_p_s_enabled")
    val tokenPSEnabled: Boolean,
    @SerializedName("is_qps")
    val isQps: Boolean,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("rrn")
    val rrn: String,
    @SerializedName("card_id")
    val cardId: String,
    @SerializedName("transaction_date")
    val transactionDate: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("affiliation_id")
    val affiliationId: String,
    @SerializedName("processing_code")
    val processingCode: String,
    @SerializedName("ref_number")
    val refNumber: String,
    @SerializedName("product_type")
    val productType: String,
    @SerializedName("card")
    val card: ReauthCardResponseDto?,
    @SerializedName("bbva_affiliation_fields")
    val bbvaAffiliationFields: AffiliationFieldsResponseDto?,
    @SerializedName("reauthorization")
    val reauthorization: ReauthorizationResponseDto?
)
