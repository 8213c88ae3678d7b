/*
 * Renders the target signature screen with callbacks that do nothing, independent of any activity
 * or view model. The WAPP argument is omitted, so the screen's default value is used.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Renders [TargetDigitalSignatureScreen] with no-op callbacks.
 */
internal object TargetSignatureScreenSecondary {

    private fun noOpAction() { /* no-op */
    }

    private fun onBitmapReady(@Suppress("UNUSED_PARAMETER") bitmap: Bitmap) {
        // Intentional no-op.
    }

    @Composable
    internal fun Content() {
        TargetDigitalSignatureScreen(
            ::noOpAction,
            ::onBitmapReady
        )
    }
}
