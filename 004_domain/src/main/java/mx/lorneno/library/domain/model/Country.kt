/*
 * Holds a country with its currency; checks match code as exact text.
 */
package mx.lorneno.library.domain.model

data class Country(
        val name: String,
        val code: String,
        val currency: Currency
) {
    fun isMexico() = code == "484"

    fun isColombia() = code == "170"

    fun isPeru() = code == "604"
}
