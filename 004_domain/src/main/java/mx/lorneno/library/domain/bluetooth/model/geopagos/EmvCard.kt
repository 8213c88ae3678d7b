/*
 * Holds a card's name together with its EMV application string.
 */
package mx.lorneno.library.domain.bluetooth.model.geopagos

data class EmvCard(
    val name: String,
    val app: String,
)
