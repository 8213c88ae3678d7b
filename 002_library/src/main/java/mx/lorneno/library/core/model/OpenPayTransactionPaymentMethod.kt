/*
 * Parcelable holder of three nullable strings describing a transaction's payment method.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayTransactionPaymentMethod(
    val type: String?,
    val barcodeBase64: String?,
    val wallet: String?
) : Parcelable
