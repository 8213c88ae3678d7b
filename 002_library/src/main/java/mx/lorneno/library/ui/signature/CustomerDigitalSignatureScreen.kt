/*
 * Shows a signature capture screen with a total-amount header, a touch pad that builds up a
 * Compose Path, and accept and reset buttons. Gesture handling and drawing share four MutableState
 * holders: the path, the last touch position, a signed flag and the hint visibility. The Canvas
 * redraws from these holders, and the buttons read the signed flag to enable themselves. Accepting
 * draws the same Path into a fixed-size bitmap that is handed to the caller. Resetting clears the
 * path and brings the hint back.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerButton
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookInfoBoxComponentTextStyle
import mx.lorneno.library.ui.theme.green
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_32
import mx.lorneno.library.ui.theme.radius_8
import mx.lorneno.library.ui.theme.signature_canvas_size_int
import mx.lorneno.library.ui.theme.signature_stroke_painting
import mx.lorneno.library.ui.theme.signature_stroke_width
import mx.lorneno.library.ui.theme.spacer_light_grey
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.theme.white_smoke
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals
import java.math.BigDecimal

@Composable
fun CustomerDigitalSignatureScreen(
    decimal: BigDecimal?,
    cancelProcess: () -> Unit,
    onAcceptSignature: (Bitmap) -> Unit
) {
    // This runs on every recomposition, so the system bars are white with dark icons whenever this
    // screen is shown.
    rememberSystemUiController().setSystemBarsColor(Color.White, darkIcons = true)
    // The first argument is the enabled flag, so with false this callback is inactive and back
    // presses go to other handlers.
    BackHandler(false) { invokeCancelProcess(cancelProcess) }
    Scaffold(
        topBar = { CloseTopAppBar(cancelProcess).renderContent() },
        content = {
            CustomerDigitalSignatureContent(
                modifier = Modifier.padding(it),
                decimal = decimal,
                onAcceptSignature = onAcceptSignature
            )
        }
    )
}

@Composable
fun CustomerDigitalSignatureContent(
    modifier: Modifier,
    decimal: BigDecimal?,
    onAcceptSignature: (Bitmap) -> Unit
) {
    // One Path instance stays in this holder for the whole screen; reset clears it in place
    // instead of assigning a new Path.
    val path = remember { mutableStateOf(Path()) }
    // The position stays Unspecified until a touch sets it, and drawSignaturePath draws nothing
    // until then.
    val position = remember { mutableStateOf(Offset.Unspecified) }
    val isSigned = remember { mutableStateOf(false) }
    val showText = remember { mutableStateOf(true) }
    val gestureModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(radius_8))
        .background(white_smoke)
        .pointerInput(true) {
            with(
                DrawSignatureGestures(
                    showHintState = showText,
                    pathState = path,
                    drawnState = isSigned,
                    lastOffsetState = position,
                )
            ) { drawGestures() }
        }
    // A null amount is shown as "0.00".
    val totalAmount = decimal?.formatToStringWithCommaAndDecimals() ?: "0.00"
    Column(
        modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomerTotalAmountComponent(
            label = stringResource(id = R.string.digital_signature_customer_label_total),
            totalAmount = totalAmount,
            isCharge = true
        )
        Column(
            Modifier
                .fillMaxWidth()
                .weight(weight_1f)
                .padding(start = padding_16, top = padding_32, end = padding_16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The canvas and the hint text share this Box and are centered over each other inside
            // the touch area.
            Box(
                modifier = gestureModifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                Canvas(
                    modifier = Modifier.fillMaxSize()
                ) { drawSignaturePath(position, path, this) }
                // The gesture code receives showText, so this hint can be hidden while signing.
                if (showText.value) {
                    Text(
                        text = stringResource(id = R.string.digital_signature_customer_text),
                        textAlign = TextAlign.Center,
                        style = bentonBookInfoBoxComponentTextStyle
                    )
                }
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = padding_16,
                    top = padding_32,
                    end = padding_16,
                    bottom = padding_16
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This stays disabled until isSigned becomes true; it then sends the bitmap of the
            // current path.
            CustomerButton(
                label = stringResource(id = R.string.digital_signature_customer_accept_button),
                containerColor = green,
                borderColor = spacer_light_grey,
                enabled = isSigned.value,
                onContinuePressAction = { acceptSignature(onAcceptSignature, path) }
            )
            // The reset button uses the same isSigned gate, so it is disabled until something has
            // been signed.
            CustomerButton(
                modifier = Modifier.padding(top = padding_16),
                label = stringResource(id = R.string.digital_signature_customer_reset_button),
                enabled = isSigned.value,
                selected = true,
                onContinuePressAction = { resetSignature(showText, isSigned, path) }
            )
        }
    }
}

// Nothing is drawn until a touch has set the current position.
fun drawSignaturePath(
    position: MutableState<Offset>,
    path: MutableState<Path>,
    scope: DrawScope
) {
    // Unspecified is the "no touch yet" sentinel.
    if (position.value != Offset.Unspecified)
        scope.drawPath(
            path = path.value,
            color = Color.Black,
            style = Stroke(
                width = with(scope) { signature_stroke_painting.toPx() },
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
}

/**
 * The bitmap is a square of signature_canvas_size_int on each side, whatever the pad's size on
 * screen. Path coordinates are not scaled, so any point outside 0 to signature_canvas_size_int on
 * either axis falls outside the bitmap.
 */
fun acceptSignature(
    onAcceptSignature: (Bitmap) -> Unit,
    path: MutableState<Path>
) = onAcceptSignature(
    generateBitmapFromPath(
        path = path.value,
        width = signature_canvas_size_int,
        height = signature_canvas_size_int
    )
)

fun resetSignature(
    showText: MutableState<Boolean>,
    isSigned: MutableState<Boolean>,
    path: MutableState<Path>
) {
    // The position is not reset, so drawSignaturePath still passes its check and draws the
    // now-empty path.
    isSigned.value = false
    showText.value = true
    path.value.reset()
}

/**
 * This is a plain passthrough to the cancel callback.
 */
fun invokeCancelProcess(cancelProcess: () -> Unit) = cancelProcess()

fun generateBitmapFromPath(path: Path, width: Int, height: Int): Bitmap {
    // An ARGB_8888 bitmap starts fully transparent, so only the stroke pixels become opaque black.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        color = android.graphics.Color.BLACK
        style = Paint.Style.STROKE
        // Paint.strokeWidth is in pixels and takes this value as is, while the screen stroke
        // converts signature_stroke_painting from Dp. Paint's default cap and join also differ from
        // the Round ones used on screen.
        strokeWidth = signature_stroke_width
    }
    // internalPath exists only on AndroidPath, the type Path() creates on Android. Any other Path
    // implementation makes this throw instead of returning a blank bitmap.
    if (path is AndroidPath) {
        canvas.drawPath(path.internalPath, paint)
    } else {
        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    }
    return bitmap
}

@Preview
@Composable
fun CustomerDigitalSignaturePreview() =
    OpenPayCustomersTheme {
        // The preview passes no-op callbacks, so accept and cancel do nothing here.
        CustomerDigitalSignatureScreen(
            decimal = BigDecimal("99.99"),
            cancelProcess = { },
            onAcceptSignature = { }
        )
    }
