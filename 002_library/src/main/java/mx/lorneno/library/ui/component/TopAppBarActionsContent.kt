/*
 * Places one icon button in the row for each action. Each button uses its action's click handler
 * and draws its icon with the shared tint.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class TopAppBarActionsContent(
    private val actions: List<CustomerTopAppBarActions>,
    private val tint: Color
) {
    @Composable
    fun RowScope.Content() {
        for ((index) in actions.withIndex()) {
            IconButton(
                onClick = actions[index].onClickAction
            ) {
                Icon(actions[index].imageVector, actions[index].contentDescription, tint = tint)
            }
        }
    }
}
