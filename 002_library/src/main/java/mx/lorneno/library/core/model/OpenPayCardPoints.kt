/*
 * Parcelable points record with a nullable amount and integer remaining and used counts, generated
 * by @Parcelize.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayCardPoints(
    val amount: Double?,
    val remaining: Int,
    val used: Int,
) : Parcelable
