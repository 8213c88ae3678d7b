/*
 * One non-suspending check of whether application initialisation is allowed.
 */
package mx.lorneno.library.domain.taponphone

interface TapOnPhonePinPadController {
    fun isApplicationInitAllowed(): Boolean
}
