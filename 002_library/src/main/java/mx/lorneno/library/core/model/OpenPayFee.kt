/*
 * Carries a fee's amount, currency and tax, plus optional baseComission and surcharge, as a
 * Parcelable value.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayFee(

    val amount: Double,

    val currency: String,

    val tax: Double,

    val baseComission: Double? = null,

    val surcharge: Double? = null,

    ) : Parcelable
