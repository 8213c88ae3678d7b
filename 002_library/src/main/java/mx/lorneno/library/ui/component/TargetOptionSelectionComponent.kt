/*
 * Draws a vertical list of radio-style rows, one per string in options, on a background chosen by
 * the system dark-mode setting. The selected value lives in a MutableState that either the caller
 * passes in or the component remembers itself. A tap on a row goes through selectOption, which
 * writes that state and then calls onOptionSelected. Each row also hands the same state and
 * callback to RadioOptionRow.
 */
package mx.lorneno.library.ui.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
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
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.target_dark_screen_bg
import mx.lorneno.library.ui.theme.target_light_screen_bg

/**
 * initialOption only seeds the remembered default state on first composition, so later changes to
 * it are ignored; if the caller passes its own state, initialOption is not used at all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TargetOptionSelectionComponent(
    modifier: Modifier = Modifier,
    options: List<String>,
    initialOption: String? = null,
    state: MutableState<String?> = remember { mutableStateOf(initialOption) },
    onOptionSelected: (String) -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    // A single remembered interaction source is shared by every row's selectable, so it survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // The background follows the system setting from isSystemInDarkTheme, not any theme override
    // applied by the caller.
    val colors = if (isDarkTheme) target_dark_screen_bg else target_light_screen_bg
    Column(
        modifier = modifier
            .background(colors),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is plain string equality: with state "Seconda" only the second of "Prima",
        // "Seconda", "Terza" is marked, a null state marks none, and duplicate strings would all
        // show as selected.
        options.forEach { option ->
            val isSelected = option == state.value

            // The whole row is the click target with role RadioButton, and indication is null so
            // the row itself draws no press feedback.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = padding_8)
                    .selectable(
                        selected = isSelected,
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.RadioButton,
                        onClick = {
                            selectOption(state, option, onOptionSelected)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // Forces the fallback ripple implementation for everything RadioOptionRow
                    // draws.
                    CompositionLocalProvider(LocalUseFallbackRippleImplementation provides true) {
                        RadioOptionRow(
                            option = option,
                            selectedOption = state,
                            onOptionSelected = onOptionSelected
                        ).render()
                    }
                }
            }
        }
    }
}

/**
 * The state is written before the callback runs, so the callback already reads the new value;
 * tapping the row that is already selected still fires the callback.
 */
private fun selectOption(
    state: MutableState<String?>,
    option: String,
    onOptionSelected: (String) -> Unit
) {
    state.value = option
    onOptionSelected(option)
}

/**
 * Preview with no initial selection in light mode.
 */
@Preview(showBackground = true)
@Composable
fun TargetOptionSelectionComponentWithoutSelectionLightModePreview() {
    OpenPayTargetTheme {
        TargetOptionSelectionComponent(
            options = listOf("Prima", "Seconda", "Terza"),
            onOptionSelected = {}
        )
    }
}

/**
 * Preview with "Seconda" preselected in light mode.
 */
@Preview(showBackground = true)
@Composable
fun TargetOptionSelectionComponentWithSelectionLightModePreview() {
    OpenPayTargetTheme {
        TargetOptionSelectionComponent(
            options = listOf("Prima", "Seconda", "Terza"),
            initialOption = "Seconda",
            onOptionSelected = {}
        )
    }
}

/**
 * Preview with no initial selection in night mode.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetOptionSelectionComponentWithoutSelectionDarkModePreview() {
    OpenPayTargetTheme {
        TargetOptionSelectionComponent(
            options = listOf("Prima", "Seconda", "Terza"),
            onOptionSelected = {}
        )
    }
}

/**
 * Preview with "Seconda" preselected in night mode.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetOptionSelectionComponentWithSelectionDarkModePreview() {
    OpenPayTargetTheme {
        TargetOptionSelectionComponent(
            options = listOf("Prima", "Seconda", "Terza"),
            initialOption = "Seconda",
            onOptionSelected = {}
        )
    }
}
