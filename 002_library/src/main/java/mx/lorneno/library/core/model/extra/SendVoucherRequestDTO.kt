package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Request model for sending a voucher.
 */
@Parcelize
data class SendVoucherRequestDTO(
    val transactionId: String,
    val email: String
) : Parcelable
