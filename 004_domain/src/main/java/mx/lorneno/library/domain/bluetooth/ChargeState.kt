/*
 * Models states of a charge for listeners; the EMV selection state holds offered options and
 * records the chosen one.
 */
package mx.lorneno.library.domain.bluetooth

sealed class ChargeState {
    data class SelectEmv(val options: List<String>) : ChargeState() {
            var selectedEmv: String? = null

            fun setEmv(emv: String) {
                selectedEmv = emv
            }
        }
}
