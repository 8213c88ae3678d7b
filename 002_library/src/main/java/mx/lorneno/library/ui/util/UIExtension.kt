/*
 * Window and Context helpers for the system bars. They set light or dark bar icons based on API
 * level, set the status bar color from a resource, detect dark mode from the configuration, and
 * hide the navigation bar on newer APIs.
 */
package mx.lorneno.library.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

@SuppressLint("ObsoleteSdkInt")
fun Window.setSystemBarAppearance(isDarkMode: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On R and above, only the status bar's light flag is set. The mask argument limits the
        // update to that bit, so other appearance flags stay as they were.
        this.insetsController?.setSystemBarsAppearance(
            if (isDarkMode) 0 else APPEARANCE_LIGHT_STATUS_BARS,
            APPEARANCE_LIGHT_STATUS_BARS
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // From M through Q, the compat controller sets both the status and navigation bars. Below
        // M, nothing changes.
        val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkMode
    }
}

fun Window.changeStatusBarColor(context: Context, @ColorRes colorRes: Int) {
    this.statusBarColor = ContextCompat.getColor(context, colorRes)
}

fun Context.isDarkMode(): Boolean {
    // Only the night bits of uiMode count, so an undefined night mode is treated as light.
    return resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun Window.hideNavigationBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Below R this call does nothing.
        this.insetsController?.hide(WindowInsets.Type.navigationBars())
    }
}
