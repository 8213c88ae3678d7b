/*
 * Builds the header bar for the Target-styled sheet: a title from a string resource and a single
 * close action that runs cancelProcess, with the bar inset by padding_8 at its start edge.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCustomTopAppBar
import mx.lorneno.library.ui.component.TargetTopAppBarActions
import mx.lorneno.library.ui.theme.padding_8

/**
 * Unlike the other holders, cancelProcess is a public property here, and this bar offers no back
 * navigation, only closing.
 */
class TargetTopBarLambda(val cancelProcess: () -> Unit) {
    @Composable
    fun Content() {
        TargetCustomTopAppBar(
            modifier = Modifier.padding(start = padding_8),
            titleText = stringResource(id = R.string.pay_with_plans_plan_selection_header),
            actions = TargetTopAppBarActions(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
                contentDescription = stringResource(id = R.string.close_content_description),
                onClickAction = cancelProcess
            )
        )
    }
}
