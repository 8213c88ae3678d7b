/*
 * Turns drag gestures into a signature stroke held in caller-owned Compose state. drawGestures
 * forwards each drag start and move to the companion handlers, which extend the Path inside
 * pathState and record the latest pointer position. Composables that read drawnState or
 * lastOffsetState see every event, because each handler writes those states.
 */
package mx.lorneno.library.ui.signature

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DrawSignatureGestures(
    private val showHintState: MutableState<Boolean>,
    private val pathState: MutableState<Path>,
    private val drawnState: MutableState<Boolean>,
    private val lastOffsetState: MutableState<Offset>
) {
    /**
     * Runs for as long as the surrounding pointer-input block stays active, handling every drag
     * the user makes on the canvas.
     */
    suspend fun PointerInputScope.drawGestures() {
        detectDragGestures(
            onDragStart = { offset ->
                onDragStart(
                    showHintState,
                    pathState,
                    drawnState,
                    lastOffsetState,
                    offset
                )
            },
            onDrag = { change, dragAmount ->
                onDrag(pathState, lastOffsetState, drawnState, change, dragAmount)
            }
        )
    }

    companion object {
        fun onDragStart(
            showHintState: MutableState<Boolean>,
            pathState: MutableState<Path>,
            drawnState: MutableState<Boolean>,
            lastOffsetState: MutableState<Offset>,
            offset: Offset
        ) {
            // Mutates the Path already held in the state instead of assigning a new one, so this
            // call alone is not a state write. Starting a new subpath keeps separate strokes from
            // being joined by a line.
            pathState.value.moveTo(offset.x, offset.y)
            drawnState.value = true
            lastOffsetState.value = offset
            showHintState.value = false
        }

        fun onDrag(
            pathState: MutableState<Path>,
            lastOffsetState: MutableState<Offset>,
            drawnState: MutableState<Boolean>,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            // Adds a straight segment to the pointer's absolute position, so a curve is
            // approximated by many short segments.
            pathState.value.lineTo(change.position.x, change.position.y)
            lastOffsetState.value = change.position
            drawnState.value = true
        }
    }
}
