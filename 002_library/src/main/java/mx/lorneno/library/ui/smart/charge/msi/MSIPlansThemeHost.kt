/*
 * Assigns the activity's shared processing flag and then composes the plan screen inside the
 * library theme, so the flag exists before MSIPlansScreenHost reads it.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme

internal class MSIPlansThemeHost(private val activity: MSIPlansActivity) {

    @Composable
    fun Content() {
        // rememberSaveable keeps the flag across recreation; it starts false.
        activity.processing = rememberSaveable { createProcessingState() }

        OpenPayCustomersTheme {
            MSIPlansScreenHost(activity = activity).Content()
        }
    }

    private fun createProcessingState(): MutableState<Boolean> = mutableStateOf(false)
}
