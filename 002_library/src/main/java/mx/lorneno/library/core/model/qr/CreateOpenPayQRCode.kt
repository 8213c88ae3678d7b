/*
 * Immutable input for creating a QR code: five required values, five optional.
 */
package mx.lorneno.library.core.model.qr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mx.lorneno.library.core.model.OpenPayCustomer

/**
 * Optional fields default to null; Parcelize generates the Parcel code, so OpenPayCustomer must be
 * parcelable.
 */
@Parcelize
data class CreateOpenPayQRCode(
    val amount: Double,
    val currency: String,
    val description: String,
    val dueDate: String,
    val method: String,
    val productType: String? = null,
    val serial: String? = null,
    val customer: OpenPayCustomer? = null,
    val orderId: String? = null,
    val shiftNumber: Int? = null
) : Parcelable
