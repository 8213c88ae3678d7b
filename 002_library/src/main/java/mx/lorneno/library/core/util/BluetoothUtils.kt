/*
 * Checks whether the app may use Bluetooth. The SDK level from VersionUtils decides which runtime
 * permission is tested.
 */
package mx.lorneno.library.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object BluetoothUtils {
    fun isBluetoothPermissionGranted(context: Context): Boolean {
        val androidVersion = VersionUtils.getAndroidVersion()

        // Android 12 (S) and later grant scanning through BLUETOOTH_SCAN. Older releases use the
        // legacy BLUETOOTH permission.
        return if (androidVersion >= Build.VERSION_CODES.S) {
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        } else context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
    }
}
