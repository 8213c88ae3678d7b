/*
 * Renders one payment option as a full-width tappable row, with a title-over-subtitle text block
 * on the left and a next-arrow icon pushed to the right edge. Tapping anywhere on the row hands
 * the title string to the caller's callback, so callers tell rows apart by title. No press ripple
 * is drawn.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookSelectableSubtitleComponentTextStyle
import mx.lorneno.library.ui.theme.bentonMediumSelectableTitleComponentTextStyle
import mx.lorneno.library.ui.theme.padding_8

/**
 * Compose Selectable Item
 *
 * Used to display a payment type's title and subtitle
 * next to an arrow; clicking it passes the title to onPressAction.
 */
@Composable
fun CustomerPaymentType(
    modifier: Modifier = Modifier,
    cardTitle: String,
    cardSubtitle: String,
    onPressAction: (String) -> Unit
) {
    // The padding is applied to top, end and bottom only, so the text starts flush with the row's
    // leading edge.
    val logoPadding: Dp = padding_8
    // remember keeps the same interaction source across recompositions; with indication set to
    // null, presses produce no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // The row aligns its children to the top, but each child Box overrides this with
    // CenterVertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onPressAction(cardTitle)
                }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // In a Row, children are measured in order, so this content-sized text block is laid out
        // before the arrow's Box.
        Box(
            modifier = Modifier
                .padding(top = logoPadding, end = logoPadding, bottom = logoPadding)
                .align(Alignment.CenterVertically)
        ) {
            Column {
                Text(text = cardTitle, style = bentonMediumSelectableTitleComponentTextStyle)
                Text(
                    text = cardSubtitle,
                    modifier = Modifier,
                    style = bentonBookSelectableSubtitleComponentTextStyle
                )
            }
        }
        // fillMaxWidth takes whatever width the text leaves, so aligning the image to CenterEnd
        // puts the arrow at the row's right edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
        ) {
            // Reusing the title as contentDescription lets accessibility services announce the
            // payment type for the arrow.
            Image(
                painter = painterResource(id = R.drawable.ic_next_arrow),
                contentDescription = cardTitle,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomerPaymentTypePreview() {
    // The theme wraps empty content, so this preview shows none of the row.
    OpenPayCustomersTheme {}
}
