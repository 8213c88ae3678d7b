package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Request model for sending transaction vouchers.
 *
 * This class encapsulates all necessary information to send a transaction
 * receipt via email.
 */
@Parcelize
data class OpenPaySendVoucher(
    val transactionId: String,
    val email: String,
) : Parcelable
