/*
 * Wraps Compose vertical drag detection. Each movement consumes its pointer change and passes the
 * vertical delta to onDrag, while both a finished drag and a cancelled drag call the no-argument
 * callback.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class VerticalDragHandler(
    private val onDragEnd: () -> Unit,
    private val onDrag: (Float) -> Unit,
) {
    /**
     * This is a member extension, so it can only be called with the handler in scope, for example
     * via with(handler) inside pointerInput; it suspends until that coroutine is cancelled.
     */
    suspend fun PointerInputScope.detectDrag() {
        detectVerticalDragGestures(
            onDragEnd = { runOnDragStart(onDragEnd) },
            onDragCancel = { runOnDragEnd(onDragEnd) },
            onVerticalDrag = { change, dragAmount -> onDragDelta(onDrag, change, dragAmount) }
        )
    }

    private companion object {
        private fun runOnDragStart(onDragStart: () -> Unit) {
            onDragStart()
        }

        private fun runOnDragEnd(onDragEnd: () -> Unit) {
            onDragEnd()
        }

        private fun onDragDelta(
            onDrag: (Float) -> Unit,
            change: PointerInputChange,
            dragAmount: Float
        ) {
            // Consuming the change stops other detectors that skip consumed events from acting on
            // the same movement.
            change.consume()
            onDrag(dragAmount)
        }
    }
}
