/*
 * Turns pointer drags into signature strokes kept in shared Compose state. A drag start opens a
 * new path at the touch point. Each move extends that path and republishes the stroke list. End or
 * cancel only drops the in-progress path.
 */
package mx.lorneno.library.ui.smart.charge.digitalSignature

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import mx.lorneno.library.ui.model.SignaturePath

internal class DragSignatureHandler(
    private val isSigned: MutableState<Boolean>,
    private val currentPath: MutableState<SignaturePath?>,
    private val paths: MutableState<List<SignaturePath>>,
    private val hasPlaceholder: MutableState<Boolean>
) {
    /**
     * Suspends inside a pointer-input block while gestures are detected. Callbacks arrive in
     * order: start, then repeated moves, then either end or cancel.
     */
    suspend fun detectDrags(pointerScope: PointerInputScope) {
        pointerScope.detectDragGestures(
            onDragStart = { offset -> onDragStart(offset) },
            onDragEnd = { onDragEnd() },
            onDragCancel = { onDragCancel() }
        ) { change, dragAmount -> onDrag(change, dragAmount) }
    }

    private fun onDragStart(offset: Offset) {
        isSigned.value = true
        // Hides the placeholder as soon as the first stroke begins.
        hasPlaceholder.value = false
        val path = Path().apply {
            moveTo(offset.x, offset.y)
        }
        currentPath.value = SignaturePath(path)
    }

    private fun onDragCancel() {
        // Only the in-progress reference is cleared, so strokes already added to paths stay
        // visible.
        currentPath.value = null
    }

    private fun onDragEnd() {
        currentPath.value = null
    }

    private fun onDrag(change: PointerInputChange, dragAmount: Offset) {
        isSigned.value = true
        change.consume()
        // Extends the stroke to the absolute pointer position, not by dragAmount, so the line
        // follows the finger exactly.
        currentPath.value?.path?.lineTo(change.position.x, change.position.y)
        currentPath.value?.let {
            // Assigning a new list instead of mutating the old one is what lets readers of paths
            // see the change.
            paths.value = paths.value + it
        }
    }
}
