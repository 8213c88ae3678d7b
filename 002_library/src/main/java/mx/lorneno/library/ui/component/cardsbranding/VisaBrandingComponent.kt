/*
 * Shows Visa's sensory branding animation full screen on a Visa-blue background and passes the
 * animation's completion result to the caller. A Box paints the blue fill and centres an
 * AndroidView. Its factory builds a SensoryBrandingView, and its update step sets language,
 * backdrop, sound, haptics and checkmark mode before starting the animation.
 */
package mx.lorneno.library.ui.component.cardsbranding

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.visa.CheckmarkMode
import com.visa.SensoryBrandingView

/**
 * Same colour value as the hex string given to parseColor below, so the Box fill and the view's
 * backdrop match.
 */
private val visaBlue = Color(0xFF1434CB)

@Composable
fun VisaBrandingComponent(
    onAnimationEnd: (Error?) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(visaBlue),
        contentAlignment = Alignment.Center
    ) {
        // width and height are not the required variants, so Float.MAX_VALUE.dp is clamped to the
        // Box's constraints and the view fills the whole Box.
        AndroidView(
            factory = { ctx ->
                createSensoryBrandingView(ctx)
            },
            modifier = Modifier
                .width(Float.MAX_VALUE.dp)
                .height(Float.MAX_VALUE.dp),
            update = { sensoryBrandingView ->
                configureSensoryBrandingView(onAnimationEnd, sensoryBrandingView)
            },
        )
    }
}

/**
 * The attribute set is null because the view is built in code, not inflated from XML.
 */
private fun createSensoryBrandingView(ctx: Context): SensoryBrandingView {
    return SensoryBrandingView(ctx, null)
}

/**
 * Every property is assigned before animate is called, so the run uses these settings. The
 * callback receives whatever Error value animate passes to its completion lambda, null when the
 * animation played.
 */
private fun configureSensoryBrandingView(
    onAnimationEnd: (Error?) -> Unit,
    sensoryBrandingView: SensoryBrandingView
) {
    sensoryBrandingView.languageCode = "en"
    sensoryBrandingView.backdropColor = android.graphics.Color.parseColor("#1434CB")
    sensoryBrandingView.isSoundEnabled = true
    sensoryBrandingView.isHapticEnabled = true
    sensoryBrandingView.checkmarkMode = CheckmarkMode.CHECKMARK
    sensoryBrandingView.animate {
        onAnimationEnd.invoke(it)
    }
}
