package mx.lorneno.library.core.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Smartpos configuration entry.
 */
@Parcelize
data class OpenPayAllowSmartpos(
    val allowTips: Boolean = false,
    val language: String = "",
    val indReturnControl: String = ""
) : Parcelable
