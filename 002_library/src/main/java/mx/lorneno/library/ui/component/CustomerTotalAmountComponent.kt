/*
 * Draws a full-width bar with a label on the left and a signed total amount on the right, followed
 * by CustomerCenteredShortDivider. The caller passes the amount already formatted as text. The
 * isCharge flag only chooses which sign string resource is placed before that amount. The two
 * previews render the same amount once as a charge and once as a refund.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonBookAmountComponentCurrencyTextStyle
import mx.lorneno.library.ui.theme.bentonMediumAmountComponentAmountTextStyle
import mx.lorneno.library.ui.theme.bentonMediumCustomerAmountComponentLabelTextStyle
import mx.lorneno.library.ui.theme.height_40
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.total_amount_component_background
import mx.lorneno.library.ui.theme.weight_1f

@Composable
fun CustomerTotalAmountComponent(
    label: String,
    totalAmount: String,
    isCharge: Boolean,
) {
    // The bar has a fixed height and background colour, and its content is centered vertically, so
    // the row and divider sit together in the middle of the bar whatever the text height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height_40)
            .background(total_amount_component_background)
            .padding(horizontal = padding_16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = padding_8),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // Weight 1f gives the label all the width left after the sign and amount are measured,
            // which keeps those two pressed against the right edge. Only the label is centered
            // vertically; the row aligns the sign and amount to the top.
            Text(
                text = label,
                modifier = Modifier
                    .weight(weight_1f)
                    .align(Alignment.CenterVertically),
                style = bentonMediumCustomerAmountComponentLabelTextStyle
            )
            // True selects the charge sign and false the refund sign. The amount string is shown
            // exactly as passed, so any sign already inside it would appear next to this one.
            val sign = if (isCharge) stringResource(id = R.string.charge_sale_sign)
                else stringResource(id = R.string.refund_sale_sign)

            Text(
                text = sign,
                textAlign = TextAlign.End,
                style = bentonBookAmountComponentCurrencyTextStyle
            )
            // The amount is neither formatted nor checked here; for example, "123456.00" appears
            // exactly as given.
            Text(
                text = totalAmount,
                textAlign = TextAlign.End,
                style = bentonMediumAmountComponentAmountTextStyle
            )
        }
        CustomerCenteredShortDivider()
    }

}

@Preview(showBackground = true)
@Composable
fun PreviewCustomerTotalAmountCharge() {
    CustomerTotalAmountComponent("Total", "123456.00", true)

}

@Preview(showBackground = true)
@Composable
fun PreviewCustomerTotalAmountRefund() {
    CustomerTotalAmountComponent("Total", "123456.00", false)

}
