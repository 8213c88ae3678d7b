/*
 * Draws the screen's top bar with an empty title and one close action. The action's icon and
 * description come from resources, and a tap calls the close callback passed in.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.generalTopAppBar.SmartGeneralTopAppBar
import mx.lorneno.library.ui.component.generalTopAppBar.SmartGeneralTopAppBarParams
import mx.lorneno.library.ui.model.SmartTopAppBarActions

internal class TopAppBarContent(private val actions: SmartPaymentPointsActions) {

    @Composable
    fun content() {
        // The resource lookups must run inside composition, which is why they sit inside this
        // composable and not in a field.
        SmartGeneralTopAppBar(
            SmartGeneralTopAppBarParams(
                title = { Text(text = "") },
                actionsList = listOf(
                    SmartTopAppBarActions(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.menu_item_close_description),
                        onClickAction = { actions.onCloseIconPressed() }
                    )
                ),
            )
        )
    }
}
