/*
 * Wraps the plan introduction screen in a class whose Content draws IntroContent on a white
 * background inside the given padding, using the amount, plans and callbacks fixed at
 * construction.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class CustomerPayWithPlansLambda(
    private val amount: String,
    private val plans: ArrayList<Int>,
    private val cancelProcess: () -> Unit,
    private val onPayWithPlansSelected: (ArrayList<Int>) -> Unit
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        IntroContent(
            Modifier
                .padding(paddingValues)
                .background(Color.White),
            amount = amount,
            plans = plans,
            onPayWithoutPlansSelected = cancelProcess,
            onPayWithPlansSelected = {
                onPayWithPlansSelected(plans)
            }
        )
    }
}
