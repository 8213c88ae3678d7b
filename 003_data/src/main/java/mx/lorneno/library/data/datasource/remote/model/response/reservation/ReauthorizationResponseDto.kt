/*
 * Gson decodes the reauthorization reply, matching each property to the JSON key in its
 * @SerializedName annotation.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * Only checkInDate, checkOutDate and roomFolio are nullable, so the reply may send null for them;
 * the rest are non-null, and all dates stay raw strings.
 */
data class ReauthorizationResponseDto(
    @SerializedName("is_qps")
    val isQps: Boolean,
    @SerializedName("id_transaction")
    val idTransaction: Long,
    @SerializedName("retrieval_reference_number")
    val retrievalReferenceNumber: String,
    @SerializedName("transaction_subtype")
    val transactionSubtype: String,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("update_date")
    val updateDate: String,
    @SerializedName("internal_folio")
    val internalFolio: String,
    @SerializedName("check_in_date")
    val checkInDate: String?,
    @SerializedName("check_out_date")
    val checkOutDate: String?,
    @SerializedName("room_folio")
    val roomFolio: String?
)
