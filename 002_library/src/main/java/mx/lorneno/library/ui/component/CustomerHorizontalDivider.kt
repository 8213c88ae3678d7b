/*
 * Draws a full-width horizontal line by wrapping a Material 3 HorizontalDivider in a centered Box,
 * with a preview shown under the library theme.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.size_1
import mx.lorneno.library.ui.theme.spacer_light_grey
import mx.lorneno.library.ui.theme.width_1

/**
 * A reusable horizontal separator component
 */
@Composable
fun CustomerHorizontalSeparator() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth comes before size, so the width is already fixed to full width and size_1
        // in effect sets only the height. The border of width_1 in spacer_light_grey is drawn
        // around that area along with the divider's own line.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    BorderStroke(
                        width_1,
                        spacer_light_grey
                    )
                )
                .size(size_1)
        )
    }
}

@Preview
@Composable
fun CustomerHorizontalSeparatorPreview() {
    // Wrapped in OpenPayCustomersTheme so the preview renders under the library theme.
    OpenPayCustomersTheme {
        CustomerHorizontalSeparator()
    }
}
