/*
 * Places one icon button in the row for each action. Each button uses its action's click handler
 * and draws its icon with the shared tint.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TopAppBarActionsContent(
    private val actions: List<CustomerTopAppBarActions>,
    private val tint: Long
) {
    @Composable
    fun RowScope.Content() {
        for ((index) in actions.withIndex()) {
            IconButton(
                onClick = actions[index].onClickAction
            ) {
                // The icon helper receives the whole list plus the index rather than a single
                // action, and gets the tint as a raw Long.
                TopAppBarActionIcon(actions, index, tint)
            }
        }
    }
}
