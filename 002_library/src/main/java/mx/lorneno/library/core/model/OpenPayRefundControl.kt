package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Balance snapshot returned by Refund Control.
 */
@Parcelize
data class OpenPayRefundControl(
    val traceId: String,
    val status: String,
    val isValid: Boolean,
    val refundControlEnabled: Boolean,
    val currentBalance: Double,
    val availableBalance: Double,
    val timestamp: String,
) : Parcelable
