/*
 * Builds the top bar slot for the pay-with-plans intro: a centered header title with one leading
 * close action that calls the given cancel callback.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

/**
 * Returns a composable lambda instead of drawing at once, so the string and icon resources resolve
 * only when a caller places it in composition.
 */
internal fun introTopBar(cancelProcess: () -> Unit): @Composable () -> Unit = {
    CustomerCustomTopAppBar(
        titleText = stringResource(R.string.pay_with_plans_intro_header),
        centered = true,
        actions = listOf(
            CustomerTopAppBarActions(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_content_description),
                onClickAction = { cancelProcess() }
            )
        )
    )
}
