/*
 * Draws a horizontal divider that spans only a fraction of the available width, set by weight_02f,
 * centred inside a full-width Box. The outer Box takes the whole width so that Alignment.Center
 * can place the shorter line in the middle. The preview shows the divider between two lines of
 * text in a Column.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.ui.theme.primary_aqua_divider
import mx.lorneno.library.ui.theme.thickness_2
import mx.lorneno.library.ui.theme.weight_02f

@Composable
fun CustomerCenteredShortDivider() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth with a fraction sizes the line relative to the Box's width rather than in
        // fixed dp, so its length scales with the container.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(weight_02f),
            thickness = thickness_2,
            color = primary_aqua_divider
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CustomerCenteredShortDividerPreview() = Column(
   verticalArrangement = Arrangement.Top,
   horizontalAlignment = Alignment.Start
) {
    Text("Some text")
    CustomerCenteredShortDivider()
    Text("Some other text")
}
