/*
 * Describes one card BIN lookup result as Gson parses it. It covers masking flags, the issuing
 * bank's identifiers and names, brand, category, level, product and provider.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * The masking keys put the underscore after the digit, so the annotations decide the match, not
 * the property names. The bin text and the integer id_bin are separate fields.
 */
data class BinResponseDto(
    @SerializedName("allows6_digit_masking")
    val allows6DigitMasking: Boolean,
    @SerializedName("allows8_digit_masking")
    val allows8DigitMasking: Boolean,
    @SerializedName("bank")
    val bank: String?,
    @SerializedName("bank_code")
    val bankCode: String?,
    @SerializedName("bank_id")
    val bankId: String?,
    @SerializedName("bank_name")
    val bankName: String?,
    @SerializedName("bbva_wallet")
    val bbvaWallet: Boolean,
    @SerializedName("bin")
    val bin: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("category")
    val category: String?,
    @SerializedName("id_bin")
    val idBin: Int,
    @SerializedName("level")
    val level: String?,
    @SerializedName("points_type")
    val pointsType: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("type")
    val type: String,
)
