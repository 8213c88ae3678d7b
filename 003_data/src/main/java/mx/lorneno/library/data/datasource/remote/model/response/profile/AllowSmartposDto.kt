package mx.lorneno.library.data.datasource.remote.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * The merchant's smartPOS settings.
 */
data class AllowSmartposDto(
    @SerializedName("allowTips")
    val allowTips: Boolean?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("indReturnControl")
    val indReturnControl: String?
)
