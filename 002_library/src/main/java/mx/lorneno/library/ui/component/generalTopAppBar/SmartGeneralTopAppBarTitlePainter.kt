/*
 * Renders an image as the top app bar's title, passing the painter, description and modifier
 * straight to Image.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@SmartGeneralTopAppBarTitle
@Composable
internal fun SmartGeneralTopAppBarTitlePainter(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String
) {
    // The description is mandatory here, feeding accessibility services.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
    )
}
