/*
 * Builds a Compose screen for capturing a handwritten signature as a Bitmap.
 * TargetDigitalSignatureScreen tints the system bars, sends back presses to the cancel callback
 * and lays out a Scaffold with a top bar and the signature content. TargetDigitalSignatureContent
 * owns the drawing state: a Path, the last touch offset, a drawing flag and an emptiness flag. It
 * hands these same instances to SignatureBoxContent, so everything that reads or changes the
 * signature shares one copy. The buttons, subtitle, icon, caption and canvas are smaller pieces
 * laid out according to orientation.
 */
package mx.lorneno.library.ui.signature

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.bentonBookInfoBoxComponentTextStyle
import mx.lorneno.library.ui.theme.bentonMediumTargetHeaderTextStyle
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.signature_button_landscape_width
import mx.lorneno.library.ui.theme.signature_icon_landscape_size
import mx.lorneno.library.ui.theme.signature_icon_size
import mx.lorneno.library.ui.theme.size_0
import mx.lorneno.library.ui.theme.target_light_button_enabled_background_color
import mx.lorneno.library.ui.theme.target_light_button_enabled_background_color_signature
import mx.lorneno.library.ui.theme.target_signature_stroke_painting
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.component.TargetButton

@Composable
fun TargetDigitalSignatureScreen(
    cancelProcess: () -> Unit,
    onAcceptSignature: (Bitmap) -> Unit,
    forcePortrait: Boolean = false
) {
    // Read once per composition and passed down, so the scaffold content and bar icons agree on
    // the theme.
    val isDarkTheme = isSystemInDarkTheme()
    // Both conditions must hold. A device rotated to landscape with forcePortrait = true still
    // yields false, so the portrait layout is kept.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE && !forcePortrait

    // Runs on every recomposition. Dark icons are used only in the light theme so they stay
    // visible on the background.
    rememberSystemUiController().setSystemBarsColor(
        color = LocalExtraColors.current.screenBackground,
        darkIcons = !isDarkTheme
    )

    // The system back gesture cancels the process through the same callback the top bar receives,
    // so both exits behave alike.
    BackHandler { cancelProcess.invoke() }

    Scaffold(
        topBar = { SignatureTopBarContent(isLandscape, cancelProcess).renderTopBar() },
        content = {
            SignatureScreenContent(
                isLandscape = isLandscape,
                content = onAcceptSignature,
                showHint = isDarkTheme,
                isCompact = forcePortrait
            ).renderScreen(it)
        }
    )
}

@Composable
fun TargetDigitalSignatureContent(
    modifier: Modifier = Modifier,
    isLandscape: Boolean,
    onAcceptSignature: (Bitmap) -> Unit,
    isEnabled: Boolean,
    showSubtitle: Boolean

) {
    // Remembered so the strokes survive recomposition. A Path is not Compose state, so changing it
    // does not by itself trigger a redraw.
    val path = remember { Path() }
    // Offset.Unspecified means no touch has happened yet. SignatureCanvas draws nothing while the
    // position holds this value.
    val lastPosition = remember { mutableStateOf(Offset.Unspecified) }
    val isSigned = remember { mutableStateOf(false) }
    // Starts true because a fresh signature area holds no strokes.
    val isEmpty = remember { mutableStateOf(true) }

    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = padding_16, vertical = padding_24)
    ) {
        // All of the state lives in this composable's remember scope. Leaving the composition
        // therefore discards the signature drawn so far.
        SignatureBoxContent(
            isLandscape, showSubtitle, isEnabled, path, isEmpty, isSigned, lastPosition, onAcceptSignature
        ).run { renderBox() }
    }
}

@Composable
fun SignatureActionButtons(
    isLandscape: Boolean,
    isEnabled: Boolean,
    onDelete: () -> Unit,
    onAccept: () -> Unit
) {
    // Alinear ambos botones en el centro horizontal y arriba verticalmente
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons use the same width choice and weight(1f), so they stay the same size on
        // either side of the spacer.
        val deleteButtonWidth = if (isLandscape) signature_button_landscape_width else size_0
        // The delete button is marked alternative, unlike accept. Both buttons share one isEnabled, so
        // they are enabled or disabled together.
        TargetButton(
            modifier = Modifier
                .width(deleteButtonWidth)
                .weight(weight_1f),
            text = stringResource(id = R.string.digital_signature_delete),
            enabled = isEnabled,
            alternative = true,
            signature = true,
            onContinuePressAction = onDelete
        )

        // Keeps the two equally weighted buttons apart by a fixed gap.
        Spacer(modifier = Modifier.width(padding_24))

        val acceptButtonWidth = if (isLandscape) signature_button_landscape_width else size_0
        TargetButton(
            modifier = Modifier
                .width(acceptButtonWidth)
                .weight(weight_1f),
            text = stringResource(id = R.string.digital_signature_continue),
            enabled = isEnabled,
            signature = true,
            onContinuePressAction = onAccept
        )
    }
}

@Composable
fun SignatureSubtitle(isLandscape: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In landscape the text uses the theme's text color. In portrait it uses the fixed
        // signature color.
        Text(
            text = stringResource(id = R.string.digital_signature_subtitle_landscape_mode),
            modifier = Modifier.padding(horizontal = padding_8),
            color = if (isLandscape) LocalExtraColors.current.textColor else target_light_button_enabled_background_color_signature,
            textAlign = TextAlign.Center,
            style = bentonMediumTargetHeaderTextStyle
        )
        // Leaves a fixed gap below the subtitle before whatever follows it in the parent.
        Spacer(modifier = Modifier.height(padding_16))
    }
}

@Composable
fun SignatureIconAndCaption(
    isLandscape: Boolean,
    isEnabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative. Its
        // size depends on orientation.
        Image(
            painter = painterResource(id = R.drawable.img_touch_signature),
            contentDescription = null,
            modifier = Modifier.size(if (isLandscape) signature_icon_landscape_size else signature_icon_size)
        )
        // The gap goes between icon and caption only in portrait. In landscape the gap moves below
        // the caption instead.
        if (!isLandscape) {
            Spacer(modifier = Modifier.height(padding_16))
        }
        // When disabled, the caption switches from the theme text color to a fixed color.
        Text(
            text = stringResource(id = R.string.digital_signature_caption),
            modifier = Modifier.padding(horizontal = padding_8),
            color = if (isEnabled) LocalExtraColors.current.textColor else target_light_button_enabled_background_color,
            textAlign = TextAlign.Center,
            style = bentonBookInfoBoxComponentTextStyle
        )
        // Pairs with the portrait-only spacer above, so each orientation has exactly one 16-size
        // gap.
        if (isLandscape) {
            Spacer(modifier = Modifier.height(padding_16))
        }
    }
}

@Composable
internal fun SignatureCanvas(
    path: Path,
    position: Offset,
    modifier: Modifier = Modifier
) {
    // Read outside the Canvas block because the draw lambda is not composable and cannot read
    // composition locals.
    val penColor = LocalExtraColors.current.signaturePenColor

    Canvas(
        modifier = modifier.fillMaxSize()
    ) {
        // Nothing is drawn until a first touch position exists
        if (position != Offset.Unspecified) {
            // The dp stroke width is converted to pixels at draw time. Round caps and joins keep
            // line ends and sharp turns smooth.
            drawPath(
                path = path,
                color = penColor,
                style = Stroke(
                    width = target_signature_stroke_painting.toPx(),
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )
        }
    }
}

/**
 * Renders the screen in the light theme with the default forcePortrait = false, so layout follows
 * the preview's orientation.
 */
@Preview
@Composable
fun TargetDigitalSignatureLightModePreview() {
    OpenPayTargetTheme {
        // Empty callbacks, so cancelling or accepting in the preview does nothing.
        TargetDigitalSignatureScreen(cancelProcess = {}, onAcceptSignature = {})
    }
}

/**
 * Same screen under the night UI mode, which exercises the dark-theme branch: light bar icons and
 * dark theme colors.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetDigitalSignatureDarkModePreview() {
    OpenPayTargetTheme {
        TargetDigitalSignatureScreen(cancelProcess = {}, onAcceptSignature = {})
    }
}
