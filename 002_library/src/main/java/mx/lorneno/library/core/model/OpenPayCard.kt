/*
 * Holds a card's details as an immutable value that @Parcelize lets travel through an Android
 * Parcel.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Brand and type are plain strings; readMode, arqc and aid default to null.
 */
@Parcelize
data class OpenPayCard(
    val address: String?,
    val allowsCharges: Boolean,
    val allowsPayouts: Boolean,
    val bankCode: String,
    val bankName: String,
    val brand: String,
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val holderName: String,
    val pointsCard: Boolean,
    val pointsType: String,
    val type: String,
    val readMode: String? = null,
    val arqc: String? = null,
    val aid: String? = null,
): Parcelable
