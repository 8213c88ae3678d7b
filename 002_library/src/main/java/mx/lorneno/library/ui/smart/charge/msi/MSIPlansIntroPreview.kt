/*
 * Renders MSIPlansScreen in its Intro state with a fixed amount string, a single plan of 3, a
 * remembered false flag and callbacks that do nothing.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal val renderIntro: @Composable () -> Unit = {
    MSIPlansScreen(
        MSIPlansViewModel.MSIPlansUiState.Intro,
        "1,123.55",
        arrayListOf(3),
        remember { mutableStateOf(false) },
        {},
        {},
        { _ -> },
        { _ -> },
        { _ -> },
        {},
        {}
    )
}
