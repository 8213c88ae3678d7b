/*
 * Fills a scaffold content slot with TargetDigitalSignatureContent. It applies the given padding
 * and the theme's screen background, and passes the layout flags and the accept callback through
 * unchanged.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mx.lorneno.library.ui.theme.LocalExtraColors

/**
 * Renders the main content area of the signature screen.
 * Contains the TargetDigitalSignatureContent composable.
 */
class SignatureScreenContent(
    val isLandscape: Boolean,
    val content: (Bitmap) -> Unit,
    val showHint: Boolean,
    val isCompact: Boolean
) {

    @Composable
    fun renderScreen(paddingValues: PaddingValues) {
        // Padding comes before background, so the background covers only the area inside the
        // padding; content is forwarded as onAcceptSignature.
        TargetDigitalSignatureContent(
            modifier = Modifier
                .padding(paddingValues)
                .background(color = LocalExtraColors.current.screenBackground),
            isLandscape = isLandscape,
            onAcceptSignature = content,
            isEnabled = showHint,
            showSubtitle = isCompact
        )
    }
}
