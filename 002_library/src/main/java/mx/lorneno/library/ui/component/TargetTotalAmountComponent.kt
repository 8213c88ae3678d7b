/*
 * Renders a left-aligned, two-line block for a sale total: a title line and an amount line, both
 * coloured from LocalExtraColors so they follow the current theme. The caller passes the amount as
 * ready-made text. Two previews show it with a short amount and a four-digit amount.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.bentonBoldTargetAmountComponentAmountTextStyle
import mx.lorneno.library.ui.theme.bentonBookTargetContentTextStyle

@Composable
fun TargetTotalAmountComponent(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.tap_on_phone_sale),
    totalAmount: String,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = LocalExtraColors.current.textColor,
            style = bentonBookTargetContentTextStyle
        )
        Text(
            text = stringResource(R.string.tap_on_phone_sale_amount, totalAmount),
            color = LocalExtraColors.current.textColor,
            textAlign = TextAlign.Start,
            style = bentonBoldTargetAmountComponentAmountTextStyle
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewTargetTotalAmountCharge() {
    TargetTotalAmountComponent(
        title = "Venta",
        totalAmount = "340.00",
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewTargetTotalAmountRefund() {
    TargetTotalAmountComponent(
        title = "Venta",
        totalAmount = "1340.00",
    )
}
