/*
 * Shows content either on a plain full-screen surface or as a bottom sheet over a dimmed backdrop
 * that the user can drag down to close. BottomSheetContainer keeps the drag state as a fraction of
 * the screen height. renderDragHandle passes raw vertical drag deltas and the end of each drag
 * back to it through callbacks. Letting go at or past 0.7 calls onClose, and every release resets
 * the fraction so the animated offset returns to zero.
 */
package mx.lorneno.library.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.target_loader_background_dark
import mx.lorneno.library.ui.theme.target_loader_background_white
import mx.lorneno.library.ui.theme.target_wapp_modal_background

@Composable
fun BottomSheetContainer(
    isFullScreen: Boolean,
    heightFraction: Float = 0.85f,
    onClose: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Both modes use this surface color, chosen from the system dark-theme setting.
    val backgroundColor = if (isSystemInDarkTheme())
        target_loader_background_dark else target_loader_background_white
    if (!isFullScreen) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        // The non-full-screen path returns here, so it creates no drag state or animation.
        return
    }
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenHeightPx = with(density) { screenHeight.toPx() }
    // Drag distance as a fraction of screen height. Positive means the sheet was pulled down and
    // negative means up.
    var dragFraction by remember { mutableFloatStateOf(0f) }

    // Upward drags map to 0, so the sheet never rises above its resting place. Downward drags are
    // capped at 0.8. For example, a fraction of 0.3 animates toward 0.3.
    val offsetFraction by animateFloatAsState(
        targetValue = if (dragFraction > 0f) dragFraction.coerceIn(0f, 0.8f) else 0f,
        label = "bottomSheetOffset"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(target_wapp_modal_background.copy(alpha = 0.6f)),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeight * heightFraction)
                .offset {
                    // Converts the animated fraction to pixels. For example, 0.3 × 1600 px moves
                    // the sheet 480 px down.
                    IntOffset(0, (offsetFraction * screenHeightPx).roundToInt())
                }
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each delta is scaled by screen height, so an 80 px drag on a 1600 px screen adds
            // 0.05. The clamp keeps upward overdrag to at most -0.25. On release, a fraction of at
            // least 0.7 closes the sheet. Either way the fraction resets to 0.
            renderDragHandle(
                onDrag = { delta ->
                    dragFraction = (dragFraction + delta / screenHeightPx).coerceIn(-0.25f, 0.8f)
                },
                onDragEnd = {
                    if (dragFraction >= 0.7f) onClose()
                    dragFraction = 0f
                }
            )
            // The content fills the height left below the handle.
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
        }
    }
}

@Composable
fun renderDragHandle(onDrag: (Float) -> Unit, onDragEnd: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = padding_24, bottom = padding_16)
            .pointerInput(Unit) {
                // Only this handle area receives drag gestures, so drags inside the content never
                // move the sheet. dragAmount is in pixels, positive downward.
                detectVerticalDragGestures(onDragEnd = onDragEnd) { _, dragAmount ->
                    onDrag(dragAmount)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFF65708A))
        )
    }
}
