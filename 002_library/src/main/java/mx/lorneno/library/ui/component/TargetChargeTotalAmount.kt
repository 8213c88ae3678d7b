/*
 * Shows a sale heading above a formatted amount in one full-width column, both lines drawn centred
 * in the single colour the caller passes. The caller supplies the amount as ready text, and a
 * string resource wraps it in its display format. The preview feeds fixed sample values with the
 * light-theme text colour.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonBoldChargeTargetAmountComponentAmountTextStyle
import mx.lorneno.library.ui.theme.bentonBookChargeTargetContentTextStyle
import mx.lorneno.library.ui.theme.target_light_text_color

/**
 * The title defaults to a localized resource string, and the colour has no default, so every
 * caller must choose one to match its background.
 */
@Composable
fun TargetChargeTotalAmountComponent(
    modifier: Modifier = Modifier,
    title: String = stringResource(id = R.string.tap_on_phone_sale),
    totalAmount: String,
    color: Color,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both texts fill the width, so TextAlign.Center centres them even though the column
        // aligns children to the start.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = color,
            textAlign = TextAlign.Center,
            style = bentonBookChargeTargetContentTextStyle,
        )
        // totalAmount is inserted as a format argument, so "340.00" ends up inside whatever
        // wording that string resource defines.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.tap_on_phone_sale_amount, totalAmount),
            color = color,
            textAlign = TextAlign.Center,
            style = bentonBoldChargeTargetAmountComponentAmountTextStyle,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewChargeTargetTotalAmountCharge() {
    TargetChargeTotalAmountComponent(
        title = "Venta",
        totalAmount = "340.00",
        color = target_light_text_color,
    )
}
