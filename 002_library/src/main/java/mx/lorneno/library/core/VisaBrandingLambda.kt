/*
 * Wraps the Visa branding composable so it can be invoked like a function, passing the onError
 * callback straight through.
 */
package mx.lorneno.library.core

import androidx.compose.runtime.Composable
import mx.lorneno.library.ui.component.VisaBrandingComponent

internal class VisaBrandingLambda(private val onError: (Error?) -> Unit) {

    @Composable
    operator fun invoke() {

        VisaBrandingComponent(onError)
    }
}
