/*
 * Builds the fixed OpenPayCountry values for four countries, each pairing a name and code with its
 * currency from OpenPayCurrency.
 */
package mx.lorneno.library.core.model

internal object OpenPayCountryFactory {
    /**
     * Codes use the three-digit ISO 3166 numeric form rather than letters, so Mexico is 484.
     */
    fun createMexico() =
        OpenPayCountry(
            name = "Mexico",
            code = "484",
            currency = OpenPayCurrency.createMXN()
        )

    fun createColombia() =
        OpenPayCountry(
            name = "Colombia",
            code = "170",
            currency = OpenPayCurrency.createCOP()
        )

    fun createPeru() =
        OpenPayCountry(
            name = "Peru",
            code = "604",
            currency = OpenPayCurrency.createPEN()
        )

    fun createSpain() =
        OpenPayCountry(
            name = "Spain",
            code = "724",
            currency = OpenPayCurrency.createESP()
        )
}
