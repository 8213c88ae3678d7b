/*
 * Renders MSIPlansScreen in its FinishProcess state with four plans, a fixed amount string, a
 * remembered false flag and callbacks that do nothing.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal val renderFinishProcess: @Composable () -> Unit = {
    MSIPlansScreen(
        MSIPlansViewModel.MSIPlansUiState.FinishProcess(
            arrayListOf(3, 6, 9, 12),
            MSIPlanModel(3, 1)
        ),
        "1,123.55",
        arrayListOf(3, 6, 9, 12),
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
