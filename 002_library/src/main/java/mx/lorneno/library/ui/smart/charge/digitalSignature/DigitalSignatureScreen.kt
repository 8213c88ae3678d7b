/*
 * Collects a handwritten signature on a Compose canvas and turns it into a bitmap for the caller.
 * DigitalSignatureScreen sets up the system bars, back handling and a Scaffold, then
 * DigitalSignatureContent holds the drawing state: a list of finished strokes, the stroke in
 * progress, a signed flag, a hint flag and the measured canvas size. A drag handler receives those
 * state holders, and the canvas draws whatever they contain on each recomposition. Accept
 * rasterizes the stored strokes into a bitmap of the measured size and passes it to
 * onAcceptSignature, while reset clears the flags and the stroke geometry.
 */
package mx.lorneno.library.ui.smart.charge.digitalSignature

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerButton
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
import mx.lorneno.library.ui.model.SignaturePath
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookInfoBoxComponentTextStyle
import mx.lorneno.library.ui.theme.digital_signature_stroke_width
import mx.lorneno.library.ui.theme.green
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_32
import mx.lorneno.library.ui.theme.radius_8
import mx.lorneno.library.ui.theme.spacer_light_grey
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.theme.white_smoke
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

@Composable
fun DigitalSignatureScreen(
    amount: BigDecimal?,
    cancelProcess: () -> Unit,
    onAcceptSignature: (Bitmap) -> Unit
) {
    // This runs on every recomposition, so the bars are set back to white with dark icons whenever
    // this screen recomposes.
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(
        color = Color.White,
        darkIcons = true
    )
    // System back does the same as the top bar's cancel action, since both call cancelProcess.
    BackHandler {
        cancelProcess()
    }

    Scaffold(
        topBar = { SignatureTopBar(cancelProcess).renderTopBar() },
        content = { innerPadding ->
                DigitalSignatureContent(modifier = Modifier.padding(innerPadding), amount = amount, onAcceptSignature = onAcceptSignature)
        },
    )
}

@Composable
internal fun DigitalSignatureContent(
    modifier: Modifier = Modifier,
    amount: BigDecimal?,
    onAcceptSignature: (Bitmap) -> Unit
) {
    // Both action buttons stay disabled until this turns true, and reset sets it back to false.
    val isSigned = remember { mutableStateOf(false) }
    // Controls the centered hint text over the drawing area, and reset shows it again.
    val showText = remember { mutableStateOf(true) }
    // Finished strokes are drawn in list order, and they are the only strokes exported on accept.
    val paths = remember { mutableStateOf(listOf<SignaturePath>()) }
    // The stroke being drawn right now, or null when there is none; accept never exports it.
    val currentPath = remember { mutableStateOf<SignaturePath?>(null) }
    // Pixel size of the drawing box, written after layout; it stays zero until the first layout
    // pass.
    val canvasSize = remember { mutableStateOf(IntSize.Zero) }
    val totalToPayText = stringResource(R.string.digital_signature_customer_label_total)
    // A null amount is shown as "0.00" instead of being formatted.
    val formattedAmount = amount?.formatToStringWithCommaAndDecimals() ?: "0.00"
    Column(
        modifier.fillMaxWidth().fillMaxHeight(),
    ) {
        CustomerTotalAmountComponent(totalToPayText, formattedAmount, isCharge = true)
        Column(
            Modifier.fillMaxWidth().weight(weight_1f)
                .padding(start = padding_16, top = padding_32, end = padding_16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The key true never changes, so the pointer handler is installed once and is not
            // restarted on recomposition. It shares the same four state holders that the canvas
            // reads.
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(radius_8)).background(white_smoke)
                .onGloballyPositioned { layoutCoordinates: LayoutCoordinates ->
                    canvasSize.value = layoutCoordinates.size
                }.pointerInput(true) { DragSignatureHandler(isSigned, currentPath, paths, showText).detectDrags(this) }.fillMaxHeight(),
                contentAlignment = Alignment.Center)
            {
                // Committed strokes are drawn first and the live stroke last, so the live stroke
                // appears on top.
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    paths.value.forEach { signaturePath ->
                        drawPath(
                            path = signaturePath.path,
                            color = signaturePath.color,
                            style = signaturePath.style
                        )
                    }
                    currentPath.value?.let { signaturePath ->
                        drawPath(
                            path = signaturePath.path,
                            color = signaturePath.color,
                            style = signaturePath.style
                        )
                    }
                }
                if (showText.value){
                    Text(
                        text = stringResource(R.string.digital_signature_customer_text),
                        style = bentonBookInfoBoxComponentTextStyle,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Column(
            Modifier.fillMaxWidth().padding(start = padding_16, top = padding_32, end = padding_16, bottom = padding_16),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            CustomerButton(
                label = stringResource(R.string.digital_signature_customer_accept_button),
                containerColor = green,
                borderColor = spacer_light_grey,
                enabled = isSigned.value,
            ) {
                // The bitmap matches the box size in pixels, so a 600 by 300 box gives a 600 by
                // 300 bitmap with stroke coordinates mapped one to one.
                val width = canvasSize.value.width
                val height = canvasSize.value.height
                // Before the first layout the size is zero and createBitmap would reject it, so a
                // tap then does nothing and no callback fires.
                if (width > 0 && height > 0) {
                    // A new ARGB_8888 bitmap starts fully transparent, so only the strokes carry
                    // pixels and no background is painted.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = android.graphics.Canvas(bitmap)

                    // Each stroke gets its own Paint with its own color but the fixed theme stroke
                    // width, not the width from the stroke's style. A path that isn't backed by
                    // android.graphics.Path throws instead of being skipped.
                    paths.value.forEach { signaturePath ->
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = signaturePath.color.toArgb()
                            style = Paint.Style.STROKE
                            strokeWidth = digital_signature_stroke_width
                        }

                        (signaturePath.path as? AndroidPath)?.let { androidPath ->
                            canvas.drawPath(androidPath.internalPath, paint)
                        } ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                    }
                    // This is reached only when the bitmap was created, and the caller receives it
                    // after every stored stroke is drawn.
                    onAcceptSignature(bitmap)
                }
            }
            CustomerButton(
                modifier = Modifier.padding(top = padding_16),
                label = stringResource(R.string.digital_signature_customer_reset_button),
                selected = true,
                enabled = isSigned.value,
            ) {
                // Reset keeps the same list and path objects and only empties each path's geometry
                // in place.
                isSigned.value = false
                showText.value = true
                paths.value.forEach {
                    it.path.reset()
                }
            }
        }
    }
}

@Preview
@Composable
fun DigitalSignaturePreview() {
    // The preview wraps an empty theme, so it renders no part of the signature screen.
    OpenPayCustomersTheme {
    }
}
