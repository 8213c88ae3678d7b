/*
 * Parcelable plan holding monthlyFrequency and a fee that defaults to zero.
 */
package mx.lorneno.library.ui.smart.charge.msi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MSIPlanModel(
    val monthlyFrequency: Int,
    val fee: Int = 0
) : Parcelable
