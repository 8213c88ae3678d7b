/*
 * Shows a Mastercard sonic branding animation by hosting a classic SonicView inside Compose and
 * telling the caller when it finishes. The SonicView is built once and kept across recompositions.
 * AndroidView's factory gives it a black background, and its update step passes it to the supplied
 * SonicController to play. The controller's completion listener then calls onAnimationEnd.
 */
package mx.lorneno.library.ui.component.cardsbranding

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.mastercard.sonic.controller.SonicController
import com.mastercard.sonic.listeners.OnCompleteListener
import com.mastercard.sonic.widget.SonicBackground
import com.mastercard.sonic.widget.SonicView

@Composable
fun MastercardBrandingComponent(
    sonicController: SonicController,
    onAnimationEnd: () -> Unit,
) {
    val context: Context = LocalContext.current
    // remember keeps a single SonicView for as long as this composable stays in the composition,
    // so recomposing reuses it instead of building a new one; the factory below hands back this
    // instance rather than making one from its own context.
    val view: SonicView = remember {
        SonicView(context)
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // AndroidView runs update after factory has produced the view, so playback starts only
        // once the background is set.
        AndroidView(
            factory = {
                configureSonicView(view, it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            update = { sonicView: SonicView ->
                playSonicView(
                    sonicController = sonicController,
                    onAnimationEnd = onAnimationEnd,
                    sonicView = sonicView
                )
            },
        )
    }
}

/**
 * Returns the same instance it was given, so the result can be passed straight back as the
 * factory's view.
 */
private fun configureSonicView(sonicView: SonicView, context: Context): SonicView {
    sonicView.setBackground(SonicBackground.BLACK)
    return sonicView
}

private fun playSonicView(
    sonicController: SonicController,
    onAnimationEnd: () -> Unit,
    sonicView: SonicView
) {
    // Playback is reported through the listener. onAnimationEnd fires only from onComplete, and
    // statusCode is logged but not checked, so the caller is told about any completion whatever
    // its status.
    sonicController.play(
        sonicView,
        object : OnCompleteListener {
            override fun onComplete(statusCode: Int) {
                Log.d("SonicFragment", "SonicView is played successfully, statusCode=$statusCode")
                onAnimationEnd.invoke()
            }
        }
    )
}
