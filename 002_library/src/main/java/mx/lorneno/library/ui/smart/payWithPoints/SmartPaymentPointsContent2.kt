/*
 * Renders a pay-with-points prompt in Jetpack Compose, with an icon and explanatory text at the
 * top, a primary button and a hollow button at the bottom, and an exit confirmation sheet. Every
 * user decision is forwarded to the injected SmartPaymentPointsActions instead of being handled
 * here. The sheet's visibility comes from a shared MutableState<Boolean>. This class passes that
 * state to the sheet but never writes it, so whoever owns the state opens and closes the sheet.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.buttons.SmartHollowButton
import mx.lorneno.library.ui.component.buttons.SmartPrimaryCustomButton
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheet
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheetActions
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheetParams
import mx.lorneno.library.ui.theme.black
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.line_height_27
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.size_80
import mx.lorneno.library.ui.theme.text_size_17

/**
 * Content reads both fields on every composition. Because state is a MutableState, writing it from
 * outside makes Compose recompose the sheet.
 */
class SmartPaymentPointsContent2(
    val actions: SmartPaymentPointsActions,
    val state: MutableState<Boolean>
) {

    /**
     * Emits two Columns directly, with no wrapping layout, so how they sit relative to each other
     * depends on the parent that calls Content. The second Column fills all the space it is given.
     */
    @Composable
    fun Content(paddingValues: PaddingValues) {

            // Only this top Column applies the caller's paddingValues. The bottom button Column
            // uses its own fixed padding instead.
            Column(
                modifier = Modifier.fillMaxWidth().padding(paddingValues = paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                Spacer(Modifier.height(padding_24))

                // The icon reuses the header title string as its content description, so
                // accessibility services announce it with that text.
                Image(
                    painter = painterResource(id = R.drawable.ic_points),
                    contentDescription = stringResource(
                        id = R.string.payment_points_title_header
                    ),
                    modifier = Modifier.size(size_80)
                )
                // Body text is centred under the icon, with a 16 top gap, a custom font resource
                // and a fixed line height so wrapped lines stay evenly spaced.
                Text(
                    text = stringResource(
                        id = R.string.payment_points_body
                    ),
                    modifier = Modifier
                        .padding(top = padding_16),

                    lineHeight = line_height_27,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
                        fontSize = text_size_17,
                        color = black
                    )
                )

                // Only the positive sheet button is wired here. Pressing it calls
                // onBottomSheetPositivePressed, which pairs with the exit label passed as
                // positiveButtonText below.
                val bottomSheetActions = GenericBottomSheetActions(
                    onPositiveButtonPressed = { actions.onBottomSheetPositivePressed() }
                )

                // Exit confirmation sheet, shown while the given state is set
                GenericBottomSheet(
                    GenericBottomSheetParams(
                        title = R.string.warning_exit_process_in_charge_title,
                        subtitle = R.string.warning_exit_process_in_charge_subtitle,
                        positiveButtonText = R.string.warning_exit_process_in_charge_exit,
                        negativeButtonText = R.string.warning_exit_process_in_charge_cancel,
                        showBottomSheet = state,
                        actions = bottomSheetActions
                    )
                )
            }

            // Arrangement.Bottom inside a full-size Column pushes both buttons to the bottom edge.
            // The Alignment.Start default is overridden for each child by
            // align(CenterHorizontally).
            Column(
                modifier = Modifier.fillMaxSize().padding(padding_8),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // Enabled is fixed to true, so onPositiveActionPressed can fire on every tap,
                // including repeated taps.
                SmartPrimaryCustomButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(
                        id = R.string.payment_points_action_positive
                    ),
                    enabled = true,
                    onContinuePressAction = {
                        actions.onPositiveActionPressed()
                    }

                )

                // The plain string resource is wrapped in an AnnotatedString to fit the text
                // parameter passed to SmartHollowButton. Clicks go to onNegativeActionPressed.
                SmartHollowButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),

                    text = AnnotatedString(
                        text = stringResource(
                            id = R.string.payment_points_actions_negative
                        )
                    ),

                    borderColor = core_dark_blue,
                    onPressAction = {
                        actions.onNegativeActionPressed()
                    }
                )
            }


        }
    }
