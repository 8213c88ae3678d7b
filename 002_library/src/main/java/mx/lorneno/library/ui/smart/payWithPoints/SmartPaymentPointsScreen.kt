/*
 * Shows the pay-with-points screen by wrapping the scaffold in the customers theme and passing it
 * the actions and the close-confirmation state unchanged.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme

@Composable
fun SmartPaymentPointsScreen(
    actions: SmartPaymentPointsActions,
    closeConfirmationShow: MutableState<Boolean>
) {
    // Show the smart payment points screen content
    OpenPayCustomersTheme {
        // The scaffold reads and writes the same close-confirmation state that the caller holds.
        Scaffold(
            topBar = { TopAppBarContent(actions).content() },
            content = { SmartPaymentPointsContent2(actions, closeConfirmationShow).Content(it) }
        )
    }
}
