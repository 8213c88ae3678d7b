/*
 * Lays out the signature pad: a rounded drawing box whose pointer input feeds one shared Path and
 * set of state holders, then a subtitle and the clear and accept buttons. The same path, showText,
 * isSigned and signatureState objects go to the gesture handler, the canvas and the companion
 * helpers, so all of them act on one signature. Clearing resets the path and the flags, and
 * accepting passes the path, rendered at a square signature_canvas_size_int size, to
 * onAcceptSignature. renderBox runs inside a BoxWithConstraintsScope because its portrait height
 * is taken from maxHeight.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.radius_10
import mx.lorneno.library.ui.theme.signature_canvas_size_int
import mx.lorneno.library.ui.theme.weight_1f

/**
 * Renders the signature drawing area with canvas and action buttons.
 * Handles both clear and accept signature operations.
 */
class SignatureBoxContent(
    val isLandscape: Boolean,
    val isCompact: Boolean,
    val showHint: Boolean,
    val path: Path,
    val showText: MutableState<Boolean>,
    val isSigned: MutableState<Boolean>,
    val signatureState: MutableState<Offset>,
    val onAcceptSignature: (Bitmap) -> Unit
) {

    companion object {
        /**
         * Empties the shared path, marks the pad as unsigned and sets showText back to true so the
         * icon and caption overlay returns.
         */
        fun clearSignature(
            path: Path,
            showText: MutableState<Boolean>,
            isSigned: MutableState<Boolean>
        ) {
            path.reset()
            isSigned.value = false
            showText.value = true
        }

        /**
         * Renders the path into a bitmap with equal width and height and hands the result to
         * onAcceptSignature.
         */
        fun acceptSignature(path: Path, onAcceptSignature: (Bitmap) -> Unit) {
            onAcceptSignature(
                generateBitmapFromPath(
                    path,
                    signature_canvas_size_int,
                    signature_canvas_size_int
                )
            )
        }
    }

    @Composable
    fun BoxWithConstraintsScope.renderBox() {
        // In landscape, SpaceBetween pushes the pad, subtitle and buttons apart to fill the
        // height; in portrait they stack from the top.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = if (isLandscape) Arrangement.SpaceBetween else Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only in portrait layouts that are not compact does the pad get a fixed half of
            // maxHeight (600dp gives 300dp); otherwise it takes a weighted share of the space the
            // subtitle and buttons leave.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = padding_24)
                    .then(
                        if (!isLandscape && !isCompact) Modifier.height(this@renderBox.maxHeight * 0.5f)
                        else Modifier.weight(weight_1f)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drawing area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(radius_10))
                        .background(color = LocalExtraColors.current.signatureBackgroundColor)
                        .pointerInput(true) {
                            with(DrawTargetSignatureGestures(path, showText, isSigned, signatureState)) {
                                drawGestures()
                            }
                        },
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Reading signatureState.value here makes the canvas recompose whenever that
                    // value changes, since the Path itself is not observable state.
                    SignatureCanvas(path, signatureState.value)

                    // The overlay shows only while showText is true, and clearSignature turns it
                    // back on.
                    if (showText.value) {
                        SignatureIconAndCaption(isLandscape, showHint)
                    }
                }
            }

            SignatureSubtitle(showHint)

            // isSigned is read here, so the buttons recompose when signing starts or the pad is
            // cleared.
            SignatureActionButtons(
                isLandscape = isLandscape,
                isEnabled = isSigned.value,
                onDelete = { clearSignature(path, showText, isSigned) },
                onAccept = { acceptSignature(path, onAcceptSignature) }
            )
        }
    }
}
