/*
 * Pairs a monthly frequency with a fee, and is Parcelable so it can travel in a result Intent.
 */
package mx.lorneno.library.ui.paywithplans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanModel(
    val monthlyFrequency: Int,
    val fee: Int
) : Parcelable
