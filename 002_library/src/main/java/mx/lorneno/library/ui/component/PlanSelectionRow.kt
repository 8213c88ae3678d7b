/*
 * Draws one selectable installment plan: a radio button with the option label on the left and,
 * when an amount is given, the per-month amount on the right. Rows built on the same MutableState
 * share one selection. A tap writes this row's option into that state, then reports it through the
 * callback. Every row checks the state when drawn, so only the matching row shows its radio as
 * selected.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonBookMSIComponentTextStyle
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

class PlanSelectionRow(
    private val option: String,
    private val selected: Boolean,
    private val selectedState: MutableState<String?>,
    private val onOptionSelected: (String) -> Unit,
    private val amount: String?
) {

    @Composable
    fun render() {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The radio's selected state is worked out from the shared state on every
            // recomposition.
            CustomerRadioButtonWithLabel(
                label = option,
                selected = selectedState.value == option,
                onClick = { selectOption(selectedState, option, onOptionSelected) }
            )

            // The weighted spacer takes up the free width, which pushes the amount text to the
            // right edge.
            Spacer(modifier = Modifier.weight(weight_1f))

            amount?.let {

                // Number of months is taken from the digits in the option label
                val months = (
                    option.filter {
                        it.isDigit()
                    }.toIntOrNull() ?: 1
                    )
                // Monthly amount truncated to two decimals
                val monthlyAmountCents = (amount.toDouble() / months) * 100
                // toInt drops the fraction, so the value is cut off rather than rounded. For
                // example, "1000" over "6 meses" gives 166666.66…, then 166666, then 1666.66 after
                // the division below.
                val truncatedCents = monthlyAmountCents.toInt()
                val monthlyAmount = truncatedCents / 100.0

                Text(
                    text = stringResource(
                        id = R.string.pay_with_plans_plan_selection_amount,
                        monthlyAmount.formatToStringWithCommaAndDecimals()
                    ),
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    style = bentonBookMSIComponentTextStyle
                )
            }
        }
    }

    private fun selectOption(
        selectedState: MutableState<String?>,
        option: String,
        onOptionSelected: (String) -> Unit
    ) {
        // The state is set before the callback runs, so the callback already sees this option as
        // selected.
        selectedState.value = option
        onOptionSelected(option)
    }
}
