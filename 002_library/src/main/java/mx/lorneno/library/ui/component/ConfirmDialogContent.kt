/*
 * Builds the body of a two-choice confirmation dialog. A centered title sits at the top, then a
 * full-width hairline divider, then a row of fixed height holding two equal tap areas split by a
 * vertical divider. The first area calls the positive callback and the second calls the negative
 * one. Nothing here closes a dialog or keeps state. A tap only calls the matching callback, so the
 * caller must handle dismissal and the follow-up action.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.ui.theme.cyan_blue
import mx.lorneno.library.ui.theme.grey_dialog_divider
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_48
import mx.lorneno.library.ui.theme.size_1
import mx.lorneno.library.ui.theme.targetCenteredConfirmDialogTextStyle
import mx.lorneno.library.ui.theme.weight_1f

class ConfirmDialogContent(
    private val title: String,
    private val onPositiveOptionSelected: () -> Unit,
    private val onNegativeOptionSelected: () -> Unit,
    private val positiveText: String,
    private val negativeText: String
) {

    @Composable
    fun render() {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The title and both button labels share one text style. TextAlign.Center is set here
            // so that a title running over several lines stays centered.
            Text(
                text = title,
                modifier = Modifier.padding(
                    horizontal = padding_16,
                    vertical = padding_24
                ),
                style = targetCenteredConfirmDialogTextStyle,
                textAlign = TextAlign.Center
            )

            // A Box with height size_1 and a background color draws the horizontal line between
            // the title and the buttons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(size_1)
                    .background(color = grey_dialog_divider)
            )

            // The row height is fixed at padding_48, and each child uses fillMaxHeight to fill it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(padding_48)
            ) {

                // Padding comes before clickable in the chain, so the padded edge does not respond
                // to taps. With equal weights the two areas split the width evenly once the
                // divider's width is taken out.
                Box(
                    modifier = Modifier
                        .padding(padding_16)
                        .weight(weight = weight_1f)
                        .clickable { onPositiveOptionSelected.invoke() }
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        text = positiveText,
                        color = cyan_blue,
                        style = targetCenteredConfirmDialogTextStyle
                    )
                }

                // This vertical divider has no weight, so it keeps its size_1 width between the
                // two weighted areas.
                Box(
                    modifier = Modifier
                        .width(size_1)
                        .fillMaxHeight()
                        .background(color = grey_dialog_divider)
                )

                // This area mirrors the positive one but calls the negative callback, so the
                // left-to-right order is positive, then negative.
                Box(
                    modifier = Modifier
                        .padding(padding_16)
                        .weight(weight = weight_1f)
                        .clickable { onNegativeOptionSelected.invoke() }
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        text = negativeText,
                        color = cyan_blue,
                        style = targetCenteredConfirmDialogTextStyle
                    )
                }
            }
        }
    }
}
