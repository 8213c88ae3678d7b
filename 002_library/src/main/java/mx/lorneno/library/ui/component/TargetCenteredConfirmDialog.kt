/*
 * Shows a yes/no confirmation card: a rounded grey Surface, inset from the screen sides, that
 * wraps its height around ConfirmDialogContent. The message, both labels and both callbacks are
 * passed through to that content unchanged. The preview renders the card with a sample message and
 * the default labels.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.grey_dialog_background
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.OpenPayTargetTheme

/**
 * Both labels are nullable and default to the yes and no string resources; an explicit null
 * shows an empty label.
 */
@Composable
fun TargetCenteredConfirmDialog(
    message: String,
    positiveText: String? = stringResource(R.string.but_yes_pay_with_points),
    negativeText: String? = stringResource(R.string.but_no_pay_with_points),
    onPositiveOptionSelected: () -> Unit,
    onNegativeOptionSelected: () -> Unit,
) {
    // The corner radius reuses the padding_16 dimension, and the background is a fixed color
    // rather than one taken from the theme.
    val shape = RoundedCornerShape(padding_16)
    val backgroundColor = grey_dialog_background

    // Horizontal padding of padding_24 keeps the card away from the sides, and wrapContentHeight
    // lets its height follow the content.
    Surface(
        modifier = Modifier
            .padding(horizontal = padding_24)
            .wrapContentHeight(),
        shape = shape,
        color = backgroundColor,
    ) {
        ConfirmDialogContent(
            title = message,
            onPositiveOptionSelected = onPositiveOptionSelected,
            onNegativeOptionSelected = onNegativeOptionSelected,
            positiveText = positiveText.orEmpty(),
            negativeText = negativeText.orEmpty(),
        ).render()
    }
}

@Preview
@Composable
fun TargetCenteredConfirmDialogPreview() {
    OpenPayTargetTheme {
        TargetCenteredConfirmDialog(
            message = "Vas a perder 10 puntos por despreciar el premio.",
            onPositiveOptionSelected = { },
            onNegativeOptionSelected = { },
        )
    }
}
