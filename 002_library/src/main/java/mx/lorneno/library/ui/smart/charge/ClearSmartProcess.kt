/*
 * Asks the SDK's smart controller to clear all of its processes, suspending until it finishes.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk

suspend fun clearSmartProcess() {
    OpenPaySdk.smartController.clearAllProcess()
}
