/*
 * Exposes the running device's SDK level, which BluetoothUtils compares against release codes.
 */
package mx.lorneno.library.core.util

import android.os.Build

import androidx.annotation.ChecksSdkIntAtLeast
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object VersionUtils {
    /**
     * The annotation lets lint treat callers' comparisons on this value as SDK checks.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.CUR_DEVELOPMENT)
    fun getAndroidVersion() = Build.VERSION.SDK_INT

}
