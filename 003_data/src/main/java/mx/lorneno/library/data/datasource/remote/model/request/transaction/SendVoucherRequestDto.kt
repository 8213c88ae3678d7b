/*
 * Pairs a transaction id with a recipient; Gson writes the email property under the key send_to.
 */
package mx.lorneno.library.data.datasource.remote.model.request.transaction

import com.google.gson.annotations.SerializedName

data class SendVoucherRequestDto (
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("send_to")
    val email: String
)
