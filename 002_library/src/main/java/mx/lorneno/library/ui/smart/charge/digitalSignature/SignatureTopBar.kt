/*
 * Builds the signature screen's top bar: a titled app bar with a divider and a single close
 * action. Clicking close calls the cancelProcess callback supplied by the owner.
 */
package mx.lorneno.library.ui.smart.charge.digitalSignature

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

internal class SignatureTopBar(
    private val cancelProcess: () -> Unit
) {

    /**
     * Must run in a composable context. The title and the close icon's content description are
     * read from string resources on each composition.
     */
    @Composable
    fun renderTopBar() {
        CustomerCustomTopAppBar(
            titleText = stringResource(R.string.digital_signature_customer_title),
            actions = listOf(
                CustomerTopAppBarActions(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close_content_description),
                    onClickAction = { cancelProcess.invoke() }
                )
            )
        )
    }
}
