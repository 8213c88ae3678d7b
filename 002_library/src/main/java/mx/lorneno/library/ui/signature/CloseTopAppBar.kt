/*
 * Renders the signature screen's top bar, with a centered localized title and a single close
 * action. A click on that action goes through invokeCancelProcess to the cancelAction given at
 * construction. The strings and the icon are resolved during composition, so renderContent must be
 * called from composable code.
 */
package mx.lorneno.library.ui.signature

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

internal class CloseTopAppBar(
    private val cancelAction: () -> Unit
) {
    @Composable
    fun renderContent() {
        val title = stringResource(R.string.digital_signature_customer_title)
        val icon = ImageVector.vectorResource(id = R.drawable.ic_close)
        val closeContentDescription = stringResource(R.string.close_content_description)
        CustomerCustomTopAppBar(
            titleText = title,
            centered = true,
            actions = listOf(
                CustomerTopAppBarActions(icon, closeContentDescription) {
                    // Only calls the caller's lambda, with no confirmation step and no state
                    // change of its own.
                    invokeCancelProcess(cancelAction)
                }
            )
        )
    }

    companion object {
        fun invokeCancelProcess(cancelProcess: () -> Unit) {
            cancelProcess()
        }
    }
}
