/*
 * Holds the confirm and cancel actions so the screen can be drawn later by invoking the object
 * with padding, which becomes the content's modifier padding.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ConfirmCancelScreenContent(
    private val confirmAction: () -> Unit,
    private val cancelAction: () -> Unit
) {
    @Composable
    operator fun invoke(
        padding: PaddingValues
    ) {
        ConfirmCancelContent(
            modifier = Modifier.padding(padding),
            onContinue = confirmAction,
            onExit = cancelAction
        )
    }
}
