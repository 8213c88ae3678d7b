package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @property name Name of the country.
 * @property code ISO-3166 code of the country.
 * @property currency see [OpenPayCurrency]
 */
@Parcelize
data class OpenPayCountry(
    val name: String,
    val code: String,
    val currency: OpenPayCurrency
) : Parcelable
