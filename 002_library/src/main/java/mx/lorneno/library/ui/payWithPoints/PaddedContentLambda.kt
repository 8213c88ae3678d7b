/*
 * Wraps the pay-with-points content in the padding values it is given and forwards the customer's
 * Boolean choice to the wrapped callback.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

private class PaddedContentLambda(private val content: (Boolean) -> Unit) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding is applied before the background, so white fills only the inner area. The test
        // tag lets UI tests find this node.
        PayWithPointsContent(
            modifier = Modifier
                .padding(paddingValues)
                .background(Color.White)
                .testTag(CustomerPayWithPointsTestTags.TEST_TAG_CONTENT),
            onPayWithPointsSelected = content
        )
    }
}
