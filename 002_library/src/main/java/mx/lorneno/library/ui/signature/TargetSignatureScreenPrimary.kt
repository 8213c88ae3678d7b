/*
 * Supplies a fixed call to the target signature screen whose callbacks do nothing, so it needs no
 * activity or view model. The WAPP argument is left out, so the screen's default applies.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Renders [TargetDigitalSignatureScreen] with no-op callbacks.
 */
internal object TargetSignatureScreenPrimary {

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
