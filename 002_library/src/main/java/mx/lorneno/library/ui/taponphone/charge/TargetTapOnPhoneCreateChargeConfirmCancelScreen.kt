/*
 * Shows the screen that asks the user to confirm cancelling a tap-on-phone charge. It has a top
 * info bar with a close action, a warning icon, a question and a message, then two full-width
 * buttons at the bottom. The public composable only routes callbacks: closing from the top bar and
 * the continue button both call onClose, and only the exit button calls cancelProcess. No state is
 * kept here; the theme is read again on each composition to pick the text color.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetButton
import mx.lorneno.library.ui.component.TargetCustomTopAppBar
import mx.lorneno.library.ui.component.TargetTopAppBarActions
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.bentonBookTargetContentTextStyle
import mx.lorneno.library.ui.theme.tiemposMediumTargetTitleTextStyle
import mx.lorneno.library.ui.theme.height_56
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_40
import mx.lorneno.library.ui.theme.target_light_text_color
import mx.lorneno.library.ui.theme.weight_1f

@Composable
internal fun TargetTapOnPhoneCreateChargeConfirmCancelScreen(
    onClose: () -> Unit,
    cancelProcess: () -> Unit
) {

    // The Scaffold hands its inner padding to the content lambda as `it`, and the content applies
    // it, so the body is laid out below the top bar and does not sit under it.
    Scaffold(
        topBar = {
            TargetCustomTopAppBar(
                titleText = stringResource(R.string.tap_on_phone_cancel_charge_title),
                actions = TargetTopAppBarActions(
                    ImageVector.vectorResource(R.drawable.ic_close_black),
                    stringResource(R.string.tap_on_phone_close_action_content_description),
                    onClose
                )
            )
        },
        content = {
            ConfirmCancelContent(
                modifier = Modifier.padding(it),
                onContinue = onClose,
                onExit = cancelProcess
            )
        }
    )

}

/**
 * Builds the body in three vertical zones: a fixed 40 spacer, a centered icon-and-text block, then
 * a button group pinned to the bottom by a weighted spacer.
 */
@Composable
internal fun ConfirmCancelContent(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit,
    onExit: () -> Unit
) {

    // This is read once per composition and decides the color of both texts: a dark system theme
    // uses the themed textColor, and a light theme uses the fixed target_light_text_color.
    val isSystemDarkTheme = isSystemInDarkTheme()

    // fillMaxSize gives the column a bounded height, which the weighted spacer below needs. The 24
    // horizontal padding also narrows the full-width buttons.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtraColors.current.screenBackground)
            .padding(horizontal = padding_24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(padding_40))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // With a null contentDescription, accessibility services skip the icon, so the
            // question text below carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.exclamation_mark_icon),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )

            Spacer(modifier = Modifier.height(padding_24))

            Text(
                text = stringResource(id = R.string.tap_on_phone_cancel_charge_question),
                color = if (isSystemDarkTheme) LocalExtraColors.current.textColor else target_light_text_color,
                textAlign = TextAlign.Center,
                style = tiemposMediumTargetTitleTextStyle
            )

            Spacer(modifier = Modifier.height(padding_16))

            Text(
                text = stringResource(id = R.string.tap_on_phone_cancel_charge_message),
                color = if (isSystemDarkTheme) LocalExtraColors.current.textColor else target_light_text_color,
                textAlign = TextAlign.Center,
                style = bentonBookTargetContentTextStyle
            )

        }

        // weight(1f) is a ColumnScope modifier, so it works only inside this Column. It takes all
        // remaining height and pushes the button group to the bottom of the screen.
        Spacer(modifier = Modifier.weight(weight_1f))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Exit is the primary button and the only path to cancelProcess. defaultMinSize keeps
            // it at least 56 tall, but it can grow with larger text.
            TargetButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = height_56),
                text = stringResource(id = R.string.tap_on_phone_cancel_charge_exit),
                enabled = true,
                onContinuePressAction = onExit
            )

            Spacer(modifier = Modifier.height(padding_16))

            // The secondary button calls onContinue, which is onClose from the caller, so it only
            // dismisses this confirmation and leaves the charge running.
            TargetButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = height_56),
                text = stringResource(id = R.string.tap_on_phone_cancel_charge_continue),
                enabled = true,
                alternative = true,
                onContinuePressAction = onContinue
            )

        }

    }

}
