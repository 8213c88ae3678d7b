/*
 * Renders a vertical, radio-style list of plan descriptions. The selection is held in one
 * MutableState<String?>, which the caller passes in or which is remembered from initialOption.
 * Each option becomes a full-width selectable row. Tapping a row writes that option into the state
 * first and then calls onOptionSelected, so the callback runs after the state is updated. The same
 * state, callback, enabled flag and label are also passed to a PlanSelectionRow for each option,
 * which renders that row's content.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalUseFallbackRippleImplementation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import mx.lorneno.library.ui.theme.padding_8

/**
 * A reusable radio group selection component for MSI options.
 *
 * @param modifier Modifier for the component
 * @param options List of plan descriptions to display
 * @param enabled Whether the component is enabled
 * @param initialOption Option selected initially when no state is given
 * @param state State holder for the selected option
 * @param onOptionSelected Callback when a option is selected
 * @param label Optional label for the component
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmartMSIOptionSelectionComponent(
    modifier: Modifier = Modifier,
    options: List<String>,
    enabled: Boolean = false,
    initialOption: String? = null,
    state: MutableState<String?> = remember { mutableStateOf(initialOption) },
    onOptionSelected: (String) -> Unit,
    label: String? = null,
) {

    // Interaction source shared by all option rows
    val interactionSource = remember { MutableInteractionSource() }
    // Options stack top to bottom and are start-aligned; an empty options list renders an empty
    // column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is by string equality, so duplicate descriptions are all marked selected
        // together, and a null state leaves every row unselected. For example, options ["3", "6"]
        // with state "6" marks only the second row.
        options.forEach { option ->
            val isSelected = option == state.value
            // Option row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = padding_8, horizontal = 0.dp)
                    .selectable(
                        selected = isSelected,
                        onClick = {
                            state.value = option
                            onOptionSelected(option)
                        },
                        role = Role.RadioButton,
                        interactionSource = interactionSource,
                        indication = null, //disable global indication
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    // The fallback ripple implementation is switched on only for the content
                    // rendered inside, because the outer selectable row passes a null indication
                    // and draws none itself.
                    CompositionLocalProvider(
                        LocalUseFallbackRippleImplementation provides true
                    ) {
                        // A new PlanSelectionRow object is created on every recomposition of this
                        // row.
                        PlanSelectionRow(option, enabled, state, onOptionSelected, label).render()
                    }
                }
            }
        }
    }
}
