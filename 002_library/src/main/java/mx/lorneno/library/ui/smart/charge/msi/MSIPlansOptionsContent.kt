/*
 * Intro content that lets the user choose between paying without plans and paying with plans,
 * drawn on white inside the scaffold padding. Paying without plans calls its callback with no
 * arguments. Paying with plans hands back the same list this object was built with.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.util.ArrayList

internal class MSIPlansOptionsContent(
    private val amount: String,
    private val plans: ArrayList<Int>,
    private val onPayWithoutPlansSelected: () -> Unit,
    private val onPayWithPlansSelected: (ArrayList<Int>) -> Unit,
) {

    @Composable
    fun Content(paddingValues: PaddingValues) {
        showIntroContent(
            modifier = Modifier
                .padding(paddingValues)
                .background(Color.White),
            amount = amount,
            plans = plans,
            onPayWithoutPlansSelected = { runPayWithoutPlans(onPayWithoutPlansSelected) },
            onPayWithPlansSelected = { runPayWithPlans(onPayWithPlansSelected, plans) },
        )
    }

    private fun runPayWithoutPlans(action: () -> Unit) {
        action()
    }

    /**
     * The list passed here is always the constructor's `plans`, so the caller receives exactly the
     * options that were shown.
     */
    private fun runPayWithPlans(action: (ArrayList<Int>) -> Unit, plans: ArrayList<Int>) {
        action(plans)
    }
}
