/*
 * Shows a configurable confirmation dialog as a full-width modal bottom sheet. The caller passes a
 * GenericBottomSheetParams, and its showBottomSheet state decides whether the sheet is composed at
 * all. SheetContent stacks an icon, optional title, subtitle and formatted text, then optional
 * positive and negative buttons. A dismiss request runs hideBottomSheet, which plays the hide
 * animation before clearing the flag and calling params.actions.onDismissRequest. Button taps only
 * forward to the optional callbacks in params.actions, so closing the sheet after a tap is left to
 * those callbacks or to whoever owns showBottomSheet.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.buttons.PrimaryCustomButton
import mx.lorneno.library.ui.component.buttons.SmartHollowButton
import mx.lorneno.library.ui.theme.background_dark_blue
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.size_24
import mx.lorneno.library.ui.theme.text_size_15
import mx.lorneno.library.ui.theme.line_height_26

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenericBottomSheet(
    params: GenericBottomSheetParams,
) {
    // skipPartiallyExpanded means the sheet only opens fully expanded. confirmValueChange always
    // returns false, so any state change that asks for confirmation is refused.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false },
    )

    // This scope is tied to the composition. hideBottomSheet uses it to run the suspending hide
    // animation from a non-suspending dismiss callback.
    val coroutineScope = rememberCoroutineScope()

    // Setting the flag to true adds the sheet to the composition. Setting it to false removes the
    // sheet without any animation, so hideBottomSheet animates first.
    if (params.showBottomSheet.value) {
        // A back press or scrim tap triggers onDismissRequest. There is no drag handle, the hidden
        // shape is used, and the scrim is darkened to 80% alpha.
        ModalBottomSheet(
            onDismissRequest = { hideBottomSheet(coroutineScope, params, bottomSheetState) },
            sheetState = bottomSheetState,
            shape = BottomSheetDefaults.HiddenShape,
            scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.8f),
            dragHandle = null,
            content = { SheetContent(params) })
    }
}

@Composable
internal fun SheetContent(params: GenericBottomSheetParams) {
    // Each optional element sits in its own full-width centered Row. A null field leaves that Row
    // empty, so it contributes no height.
    Column(
        modifier = Modifier
            .background(color = params.backgroundColor)
            .fillMaxWidth()
            .padding(top = padding_24)
            .padding(horizontal = params.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is required: iconResId is always passed to painterResource, with a fixed 24
            // size and the caller's tint.
            Icon(
                painter = painterResource(id = params.iconResId),
                contentDescription = stringResource(id = R.string.image_description_information),
                modifier = Modifier.size(size_24),
                tint = params.iconTintColor,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // title and subtitle are string resource ids, resolved here. When one is null, its 16
            // top padding is skipped as well.
            params.title?.let { titleStr ->
                Text(
                    modifier = Modifier.padding(top = padding_16),
                    text = stringResource(id = titleStr),
                    color = params.titleColor,
                    fontFamily = params.titleFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(start = padding_16, end = padding_16)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The subtitle is drawn in subtitleColor, with subtitleFontFamily.
            params.subtitle?.let { subtitleStr ->
                Text(
                    modifier = Modifier.padding(top = padding_16),
                    text = stringResource(id = subtitleStr),
                    color = params.subtitleColor,
                    fontFamily = params.subtitleFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(start = padding_16, end = padding_16)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // formattedText is already text, so it is shown as given without a resource lookup. It
            // uses the title's color and the subtitle's font family.
            params.formattedText?.let { text ->
                Text(
                    modifier = Modifier.padding(top = padding_16),
                    text = text,
                    color = params.titleColor,
                    fontFamily = params.subtitleFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The positive button's padding depends on whether a negative button exists. With
            // none, padding(padding_16) adds space on every side, including below the button. With
            // one, only top padding is applied, so the negative button follows directly.
            params.positiveButtonText?.let { textStr ->
                PrimaryCustomButton(
                    modifier = when (params.negativeButtonText) {
                        null -> Modifier.padding(padding_16)
                        else ->  Modifier.padding(top = padding_16)
                    },
                    text = stringResource(id = textStr),
                    enabled = true,
                    onContinuePressAction = {
                        onPositiveButtonClick(params)
                    }
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The negative button fills the width and uses the shared style defined below.
            params.negativeButtonText?.let { textStr ->
                SmartHollowButton(
                    Modifier.fillMaxWidth(),
                    text = AnnotatedString(stringResource(id = textStr)),
                    style = style,
                    borderColor = core_dark_blue,
                    onPressAction = {
                        onNegativeButtonClick(params)
                    }
                )
            }
        }
    }
}

/**
 * This is built once, when the file is first used, and is shared by every negative button.
 */
private val style = TextStyle(
    color = background_dark_blue,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = line_height_26
)

@OptIn(ExperimentalMaterial3Api::class)
private fun hideBottomSheet(
    scope: CoroutineScope,
    params: GenericBottomSheetParams,
    bottomSheetState: SheetState,
) {
    // Animates the sheet away, marks it as no longer shown, then tells the caller
    scope.launch {
        bottomSheetState.hide()
        // The flag is cleared only after hide() returns. Clearing it first would drop the sheet
        // from the composition before the animation could play.
        params.showBottomSheet.value = false
        params.actions.onDismissRequest?.invoke()
    }
}

private fun onPositiveButtonClick(params: GenericBottomSheetParams) {
    // A null callback makes the tap do nothing. The sheet stays open unless the callback changes
    // showBottomSheet.
    params.actions.onPositiveButtonPressed?.invoke()
}

private fun onNegativeButtonClick(params: GenericBottomSheetParams) {
    // This works the same as the positive handler: a null callback is skipped, and visibility is
    // not changed here.
    params.actions.onNegativeButtonPressed?.invoke()
}
