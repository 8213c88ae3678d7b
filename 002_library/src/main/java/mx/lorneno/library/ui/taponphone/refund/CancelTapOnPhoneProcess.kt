/*
 * Suspends while the tap-on-phone controller cancels its current process.
 */
package mx.lorneno.library.ui.taponphone.refund

import mx.lorneno.library.core.OpenPaySdk

internal suspend fun cancelTapOnPhoneProcess() {
    (OpenPaySdk.tapOnPhoneController).cancelProcess()
}
