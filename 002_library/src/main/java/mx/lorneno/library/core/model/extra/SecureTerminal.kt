/*
 * Parcelable wrapper around a single non-null jws string value.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecureTerminal(
    val jws: String
) : Parcelable
