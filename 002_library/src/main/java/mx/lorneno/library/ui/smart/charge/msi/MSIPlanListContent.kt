/*
 * Renders the plan-selection list inside the scaffold's padding and passes each value the user
 * picks straight to `onPlanSelected`.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.util.ArrayList

internal class MSIPlanListContent(
    private val amount: String,
    private val plans: ArrayList<Int>,
    private val planModel: MSIPlanModel,
    private val onPlanSelected: (Int) -> Unit,
) {

    @Composable
    fun Content(paddingValues: PaddingValues) {
        showPlanSelectionContent(
            modifier = Modifier
                .padding(paddingValues)
                .background(Color.White),
            amount = amount,
            plans = plans,
            selectedPlan = planModel,
            onPlanSelected = { index -> invokePlanSelected(onPlanSelected, index) },
        )
    }

    /**
     * Only forwards the picked value to the callback, with nothing changed.
     */
    private fun invokePlanSelected(action: (Int) -> Unit, index: Int) {
        action(index)
    }
}
