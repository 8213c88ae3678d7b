/*
 * Builds the header bar for plan selection: the title comes from a string resource, one close
 * action calls cancelProcess, and the bar's back navigation calls onBackPressedAction.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

class PlanSelectionTopBarLambda(
    private val cancelProcess: () -> Unit,
    private val onBackPressedAction: () -> Unit
) {
    @Composable
    fun Content() {
        CustomerCustomTopAppBar(
            titleText = stringResource(id = R.string.pay_with_plans_plan_selection_header),
            actions = listOf(
                CustomerTopAppBarActions(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.close_content_description),
                    onClickAction = cancelProcess
                )
            ),
            onClick = onBackPressedAction
        )
    }
}
