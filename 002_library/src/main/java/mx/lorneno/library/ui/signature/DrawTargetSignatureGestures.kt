/*
 * Applies the same drag-to-path logic as DrawSignatureGestures, but the Path is passed in directly
 * instead of wrapped in state. drawGestures forwards each drag start and move to the companion
 * handlers, which extend the path and record the last pointer position and the drawn flag. Path
 * mutations are not state writes, so the drawnState and lastOffsetState updates are the only state
 * changes each event makes.
 */
package mx.lorneno.library.ui.signature

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DrawTargetSignatureGestures(
    private val path: Path,
    private val showHintState: MutableState<Boolean>,
    private val drawnState: MutableState<Boolean>,
    private val lastOffsetState: MutableState<Offset>
) {
    suspend fun PointerInputScope.drawGestures() {
        detectDragGestures(
            onDragStart = { offset ->
                onDragStart(
                    path,
                    showHintState,
                    drawnState,
                    lastOffsetState,
                    offset
                )
            },
            onDrag = { change, dragAmount ->
                onDrag(path, lastOffsetState, drawnState, change, dragAmount)
            }
        )
    }

    companion object {
        fun onDragStart(
            path: Path,
            showHintState: MutableState<Boolean>,
            drawnState: MutableState<Boolean>,
            lastOffsetState: MutableState<Offset>,
            offset: Offset
        ) {
            // Opens a new subpath at the touch point, so a new stroke is not joined to the end of
            // the previous one.
            path.moveTo(offset.x, offset.y)
            drawnState.value = true
            lastOffsetState.value = offset
            showHintState.value = false
        }

        fun onDrag(
            path: Path,
            lastOffsetState: MutableState<Offset>,
            drawnState: MutableState<Boolean>,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            // Appends a straight segment to the pointer's absolute position, so how smooth the
            // stroke looks depends on how often drag events arrive.
            path.lineTo(change.position.x, change.position.y)
            lastOffsetState.value = change.position
            drawnState.value = true
        }
    }
}
