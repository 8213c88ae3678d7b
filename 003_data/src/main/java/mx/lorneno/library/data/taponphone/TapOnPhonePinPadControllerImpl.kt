/*
 * Pin-pad controller whose isApplicationInitAllowed throws UnsupportedOperationException instead
 * of returning a Boolean.
 */
package mx.lorneno.library.data.taponphone

import mx.lorneno.library.domain.taponphone.TapOnPhonePinPadController

class TapOnPhonePinPadControllerImpl : TapOnPhonePinPadController {

    override fun isApplicationInitAllowed(): Boolean {
        throw UnsupportedOperationException()
    }

}
