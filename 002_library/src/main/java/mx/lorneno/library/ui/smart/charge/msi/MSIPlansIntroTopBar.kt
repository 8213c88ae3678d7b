/*
 * Top bar for the introductory plans step. It shows the intro header and a single close action
 * that runs `cancelProcess` when tapped. Unlike the selection bar, it passes no back-press
 * handler.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

internal class MSIPlansIntroTopBar(
    private val cancelProcess: () -> Unit,
) {

    @Composable
    fun Content() {
        CustomerCustomTopAppBar(
            titleText = stringResource(R.string.pay_with_plans_intro_header),
            actions = listOf(
                CustomerTopAppBarActions(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close_content_description),
                    onClickAction = { runCancel(cancelProcess) },
                ),
            ),
        )
    }

    /**
     * Invokes the cancel lambda once for each tap on the close icon.
     */
    private fun runCancel(action: () -> Unit) {
        action()
    }
}
