/*
 * Wraps showPlanOptions in a full-size, vertically scrolling, themed container; the constructor
 * fixes the theme flag, plans, current selection and a shared planState flag.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import mx.lorneno.library.ui.theme.target_dark_screen_bg
import mx.lorneno.library.ui.theme.target_light_screen_bg

class TargetScrollContentLambda(
    private val darkTheme: Boolean,
    private val plans: ArrayList<Int>,
    private val selectedPlan: PlanModel?,
    private val planState: MutableState<Boolean>
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        // rememberScrollState keeps the scroll position across recompositions.
        val scrollState = rememberScrollState()
        val backgroundColor = if (darkTheme) target_dark_screen_bg else target_light_screen_bg
        showPlanOptions(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(backgroundColor)
                .padding(paddingValues),
            plans = plans,
            selectedPlan = selectedPlan,
            planState = planState
        )
    }
}
