/*
 * Wraps a shared integer selection state and a callback so a ColumnScope composable can draw one
 * action button. The state is read during composition to decide whether the button is enabled. It
 * is read again at click time to get the value passed on.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import mx.lorneno.library.ui.component.TargetButton
import mx.lorneno.library.ui.theme.height_56
import mx.lorneno.library.ui.theme.padding_16

/**
 * Card content for plan selection: a centered target button, enabled once a plan
 * is chosen, that passes the value of [selectedPlanState] to [onPlanSelected].
 */
internal class PlanSelectorLambda(
    val selectedPlanState: MutableState<Int>,
    val onPlanSelected: (Int) -> Unit
) {
    /**
     * This is declared as a ColumnScope extension, so it can only be called from inside a Column's
     * content lambda. Because it reads selectedPlanState.value while composing, any change to that
     * state recomposes it.
     */
    @Composable
    fun ColumnScope.TargetButtonContent() {
        // Calling fillMaxSize after fillMaxWidth makes the box take all the space the column
        // offers. padding_16 is applied on every side, and the button is centered inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .padding(horizontal = padding_16, vertical = padding_16),
            contentAlignment = Alignment.Center
        ) {
            // Zero means no plan is chosen, so a value of 0 disables the button and any other
            // value enables it. The click reads the state again, so the callback gets the value at
            // tap time: if the state changed from 2 to 3 before the tap, onPlanSelected receives
            // 3.
            TargetButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = height_56),
                enabled = selectedPlanState.value != 0,
                onContinuePressAction = {
                    onPlanSelected(selectedPlanState.value)
                }
            )
        }
    }
}
