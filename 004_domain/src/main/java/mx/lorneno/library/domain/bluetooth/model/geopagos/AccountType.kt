/*
 * Pairs an integer name resource id with one account Type value.
 */
package mx.lorneno.library.domain.bluetooth.model.geopagos

data class AccountType(
    val nameResId: Int,
    val type: Type,
)
