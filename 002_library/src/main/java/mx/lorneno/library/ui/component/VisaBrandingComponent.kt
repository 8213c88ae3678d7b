/*
 * Shows the Visa sensory branding animation full screen inside Compose. SensoryBrandingViewFactory
 * builds the view. The update block then configures it and starts the animation, and the view's
 * completion value reaches the caller through AnimationEndHandler.
 */
package mx.lorneno.library.ui.component

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.visa.CheckmarkMode
import com.visa.SensoryBrandingView
import mx.lorneno.library.R

/**
 * Renders the Visa branding animation (checkmark, sound, haptics)
 * using the Visa SensoryBrandingView via AndroidView interop.
 *
 * [onAnimationEnd] is called with the error reported by the view, if any,
 * once the animation ends.
 */
@Composable
fun VisaBrandingComponent(onAnimationEnd: (Error?) -> Unit) {
    // The Box paints the resource colour behind the view and centres it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.visa_blue)),
        contentAlignment = Alignment.Center
    ) {
        // The Float.MAX_VALUE dp sizes are clamped to the parent Box's constraints, so the view
        // fills the space it is given.
        AndroidView(
            factory = SensoryBrandingViewFactory,
            modifier = Modifier
                .width(Float.MAX_VALUE.dp)
                .height(Float.MAX_VALUE.dp),
            update = remember(onAnimationEnd) {
                { view: SensoryBrandingView ->
                    view.setLanguageCode("en")
                    // The backdrop colour is set on the view itself, separately from the Box
                    // background resource.
                    view.setBackdropColor(Color.parseColor("#1434CB"))
                    view.setSoundEnabled(true)
                    view.setHapticEnabled(true)
                    view.setCheckmarkMode(CheckmarkMode.CHECKMARK)
                    // Keying the update lambda on onAnimationEnd keeps it the same across
                    // recompositions, so the view is reconfigured and animated again only when the
                    // callback changes.
                    view.animate(AnimationEndHandler(onAnimationEnd))
                }
            }
        )
    }
}
