/*
 * Holds a card brand and card type as plain strings, compared by value.
 */
package mx.lorneno.library.domain.model.geopagos

data class AdditionalCardData(
    val brand: String,
    val cardType: String
)
