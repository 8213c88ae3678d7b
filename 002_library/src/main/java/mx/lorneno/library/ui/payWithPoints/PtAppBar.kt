/*
 * Top bar of the customer pay-with-points screen: a CustomerCustomTopAppBar titled from
 * pay_with_points_customer_title and tagged for UI tests; its back arrow has no action.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar

@Composable
internal fun PtAppBar() {
    CustomerCustomTopAppBar(
        modifier = Modifier.testTag(CustomerPayWithPointsTestTags.TEST_TAG_APP_BAR),
        titleText = stringResource(R.string.pay_with_points_customer_title),
    )
}
