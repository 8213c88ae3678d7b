/*
 * Suspending shortcut that asks the SDK's tap-on-phone controller to cancel its process.
 */
package mx.lorneno.library.ui.taponphone.charge

import mx.lorneno.library.core.OpenPaySdk

internal suspend fun cancelTapOnPhoneProcess() = OpenPaySdk.tapOnPhoneController.cancelProcess()
