/*
 * Fills one slot with either an image or a single line of text, depending on whether a painter was
 * supplied. Both branches use the same text value.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import mx.lorneno.library.ui.theme.padding_0
import mx.lorneno.library.ui.theme.padding_50

internal class LabelOrPainterContent(
    private val painter: Painter?,
    private val centered: Boolean,
    private val text: String,
    private val textStyle: TextStyle
) {
    @Composable
    fun Content() {
        // With no painter, the text spans the full width, is centered, and is cut to one line with
        // an ellipsis. When centered is true, extra start padding narrows the text area from the
        // start side, which shifts the centered text toward the end.
        if (painter == null) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = if(centered) padding_50 else padding_0),

                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        } else {
            // When a painter is present, the text is not drawn and serves only as the image's
            // content description.
            Image(painter, text)
        }
    }
}
