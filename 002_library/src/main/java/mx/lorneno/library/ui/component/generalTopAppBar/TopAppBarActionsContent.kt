package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Actions slot of the centered top app bar: one IconButton per configured action.
internal fun TopAppBarActionsContent(
    params: SmartGeneralTopAppBarParams,
): @Composable RowScope.() -> Unit = {
    repeat(params.actionsList.size) { index ->
        IconButton(
            onClick = params.actionsList[index].onClickAction,
            modifier = params.actionsList[index].modifier,
            content = {
                Icon(
                    imageVector = params.actionsList[index].imageVector,
                    contentDescription = params.actionsList[index].contentDescription,
                    tint = params.actionsList[index].iconColor
                )
            }
        )
    }
}
