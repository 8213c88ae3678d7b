package mx.lorneno.library.domain.model.taponphone

/**
 * Receives the states of a running tap-on-phone charge or refund.
 */
interface TapOnPhoneCallback {
    fun execute(state: TapOnPhoneCallbackStates)
}
