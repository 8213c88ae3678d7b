/*
 * Renders a text title for the top app bar, by default as one centered line in the theme's title
 * style that ends in an ellipsis when too long.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import mx.lorneno.library.ui.theme.bentonMediumTitleTextStyle
import mx.lorneno.library.ui.theme.padding_0

@SmartGeneralTopAppBarTitle
@Composable
internal fun SmartGeneralTopAppBarTitleString(
    modifier: Modifier = Modifier.wrapContentSize().padding(padding_0),
    text: String,
    style: TextStyle = bentonMediumTitleTextStyle,
    textAlign: TextAlign = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1
) {
    // A caller's modifier replaces the default wrapContentSize and padding rather than extending
    // it, so reapply them when still needed.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines
    )
}
