/*
 * Mutable order data that can be passed between Android components as a Parcelable.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderTerminal(
    var amount: Double,
    var iva: String?,
    var description: String?,
    var orderId: String,
    var currency: String?,
    var dni: String?,
    var months: Int
) : Parcelable
