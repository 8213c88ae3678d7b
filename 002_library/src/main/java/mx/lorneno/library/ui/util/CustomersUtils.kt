/*
 * Locks an activity to portrait when the integrator is SDK_CUSTOMERS, and later restores the
 * orientation saved before the lock. The saved value is one file-level variable shared by all
 * activities, so each lock should be paired with its restore.
 */
package mx.lorneno.library.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.getIntegratorType

@SuppressLint("SourceLockedOrientationActivity")
fun Activity.configUIForCustomers() {
    if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
        previousOrientation = requestedOrientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Activity.restoreUIConfig() {
    // If no lock happened first, this applies -1, which is SCREEN_ORIENTATION_UNSPECIFIED.
    requestedOrientation = previousOrientation
}

private var previousOrientation = -1
