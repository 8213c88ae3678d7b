/*
 * Top bar for the plan-selection step. It shows the selection header and offers two exits: the
 * close icon runs `cancelProcess`, and back navigation runs `onBackPressedAction`. Neither
 * callback is run at composition; both run only when the user acts.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

internal class MSIPlansSelectionTopBar(
    private val cancelProcess: () -> Unit,
    private val onBackPressedAction: () -> Unit,
) {

    @Composable
    fun Content() {
        CustomerCustomTopAppBar(
            titleText = stringResource(R.string.pay_with_plans_plan_selection_header),
            actions = listOf(
                CustomerTopAppBarActions(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close_content_description),
                    onClickAction = { runCancel(cancelProcess) },
                ),
            ),
            onClick = { runBackPressed(onBackPressedAction) },
        )
    }

    /**
     * These helpers only invoke the lambda they receive, so each tap triggers its callback exactly
     * once.
     */
    private fun runCancel(action: () -> Unit) {
        action()
    }

    private fun runBackPressed(action: () -> Unit) {
        action()
    }
}
