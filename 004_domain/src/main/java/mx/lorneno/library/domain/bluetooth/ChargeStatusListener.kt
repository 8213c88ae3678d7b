/*
 * Callback that receives each ChargeState, such as an EMV selection request, during a charge.
 */
package mx.lorneno.library.domain.bluetooth

interface ChargeStatusListener {
        fun onChargeStatusListener(state: ChargeState)
    }
