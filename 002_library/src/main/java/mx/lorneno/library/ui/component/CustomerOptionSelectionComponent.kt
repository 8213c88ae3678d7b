/*
 * Renders a vertical list of labels as a single-choice group in which each row is selectable with
 * a radio-button role. The chosen label lives in a MutableState that the caller may pass in;
 * otherwise the component remembers one seeded from initialOption. Clicking a row writes its label
 * into that state and then calls onOptionSelected. Drawing each label is left to OptionRow, which
 * gets the same state and callback. Two previews show the list with no selection and with one
 * label preselected.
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
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.padding_8

/**
 * @param options List of labels
 * @param initialOption Option selected
 * @param state Option selected
 * @param onOptionSelected Callback for the option selected
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerOptionSelectionComponent(
    modifier: Modifier = Modifier,
    options: List<String>,
    enabled: Boolean = false,
    initialOption: String? = null,
    state: MutableState<String?> = remember { mutableStateOf(initialOption) },
    onOptionSelected: (String) -> Unit
) {
    // Every row shares this one interaction source, so a press on any row is emitted to the same
    // source, and with indication set to null the row draws no press effect itself.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A row counts as selected when its label equals state.value as a string, so duplicate
        // labels all show as selected together, and an empty list renders an empty column.
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = padding_8)
                    .selectable(
                        selected = (option == state.value),
                        onClick = {
                            state.value = option
                            onOptionSelected(option)
                        },
                        interactionSource = interactionSource,
                        role = Role.RadioButton,
                        indication = null
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // Option content uses the fallback ripple implementation
                    CompositionLocalProvider(LocalUseFallbackRippleImplementation provides true) {
                        // OptionRow receives the same state object and callback that the enclosing
                        // row uses in its click handler.
                        OptionRow(option, enabled, state, onOptionSelected = onOptionSelected).Content()
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomerOptionSelectionComponentWithoutSelectionPreview() {
    OpenPayCustomersTheme {
        // With no initialOption the remembered state starts as null, which matches no label, so no
        // row is selected.
        CustomerOptionSelectionComponent(
            options = listOf("Option 1", "Option 2", "Option 3"),
            enabled = true
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun CustomerOptionSelectionComponentWithSelectionPreview() {
    OpenPayCustomersTheme {
        // "Option 3" seeds the remembered state, so that row is selected on first composition. The
        // remember has no key, so a later change to initialOption does not reset the selection.
        CustomerOptionSelectionComponent(
            options = listOf("Option 1", "Option 2", "Option 3"),
            initialOption = "Option 3",
            enabled = true
        ) {}
    }
}
