/*
 * Holds the details of one charge as an immutable value that can be placed in a Bundle or Intent
 * through Parcelable. Most fields are required, while nested details, tax, tip and signature data
 * have defaults for when they are absent.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor's properties, so every nested type
 * here must be a type Parcelize can write. Adding or reordering a parameter changes the parcel
 * layout on both ends together.
 */
@Parcelize
data class OpenPayCharge(
    val amount: Double,
    val authorization: String,
    val card: OpenPayCard? = null,
    val cardPoints: OpenPayCardPoints? = null,
    val conciliated: Boolean,
    val creationDate: String,
    val currency: String,
    val description: String,
    val emvTerminalData: OpenPayEmvTerminalData? = null,
    val errorMessage: String?,
    val fee: OpenPayFee? = null,
    val id: String,
    val method: String,
    val operationDate: String,
    val operationType: String,
    val orderId: String,
    val status: String,
    val transactionType: String,
    val paymentPlan: OpenPayPaymentPlan? = null,
    val iva: Double = 0.0,
    val tip: OpenPayTip? = null,
    val smartVerificationMethod: OpenPaySmartVerificationMethod = OpenPaySmartVerificationMethod.NONE,
    val formatTransaction: String = "",
    val hexSign: String = ""
) : Parcelable
