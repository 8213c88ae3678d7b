/*
 * Holds the amount, plan list, current selection and selection callback, and Content passes them
 * by position to PlanSelectionContent inside the given padding on a white background.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class PlanItemsLambda(
    private val amount: String,
    private val plans: ArrayList<Int>,
    private val selectedPlan: PlanModel?,
    private val onPlanSelected: (Int) -> Unit
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        PlanSelectionContent(
            Modifier
                .padding(paddingValues)
                .background(Color.White),
            amount,
            plans,
            selectedPlan,
            onPlanSelected
        )
    }
}
