/*
 * Immutable, parcelable record of a created QR code, carrying its image as a base64 string.
 */
package mx.lorneno.library.core.model.qr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is required and non-null.
 */
@Parcelize
data class OpenPayQRCode(
    val id: String,
    val amount: Double,
    val currency: String,
    val description: String,
    val creationDate: String,
    val operationDate: String,
    val dueDate: String,
    val method: String,
    val base64Image: String,
    val cardGateway: String
) : Parcelable
