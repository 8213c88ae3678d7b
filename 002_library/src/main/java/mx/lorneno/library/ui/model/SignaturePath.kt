package mx.lorneno.library.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import mx.lorneno.library.ui.theme.digital_signature_stroke_width

/**
 * Model that holds the Path being drawn and it's respective styles
 *
 * @property path The [Path] where the points of the signature are registered
 * @property color The [Color] for the drawing tools
 * @property style The [Stroke] that represents the way the lines are drawn.
 */
data class SignaturePath(
    val path: Path,
    val color: Color = Color.Black,
    val style: DrawStyle = Stroke(
        width = digital_signature_stroke_width,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round
    )
)
