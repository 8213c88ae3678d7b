/*
 * Lists the two account kinds, CA and CC, that AccountType uses.
 */
package mx.lorneno.library.domain.bluetooth.model.geopagos

enum class Type {
    CA,
    CC,
}
