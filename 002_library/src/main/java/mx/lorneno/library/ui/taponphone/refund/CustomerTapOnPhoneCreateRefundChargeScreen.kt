/*
 * Renders the tap-on-phone refund screen by switching on the refund UI state it is given.
 * Processing states show a loading view with a message for that state. The two card-position
 * states share a scaffold with instructions and a looping animation. A completed state passes its
 * result out through a callback. The screen keeps no state of its own: every change arrives as a
 * new uiState, and the caller's lambdas handle back navigation, cancellation and the final result.
 * The private instructions composable repeats the same BringCardCloser check to choose the
 * animation, texts, paddings, and whether the amount and card image appear.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState
import mx.lorneno.library.ui.component.CustomerLoading
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookTitleTextStyle
import mx.lorneno.library.ui.theme.padding_0
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_23
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_30
import mx.lorneno.library.ui.theme.padding_31
import mx.lorneno.library.ui.theme.tap_on_phone_cards_height
import mx.lorneno.library.ui.theme.tap_on_phone_cards_width
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

@Composable
fun CustomerTapOnPhoneCreateRefundChargeScreen(
    uiState: RefundChargeUiState,
    amount: Double?,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onCompleteRefundChargeStatus: (OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>) -> Unit
) {
    // App Bar color:
    val systemUiController = rememberSystemUiController()
    // This runs on every composition of the screen, so the bars are set back to white with dark
    // icons each time the state changes.
    systemUiController.setSystemBarsColor(
        color = Color.White,
        darkIcons = true
    )

    // Intercept the back button event:
    BackHandler {
        // A system back press is only allowed in `BringCardCloser` state.
        if (uiState == RefundChargeUiState.BringCardCloser) {
            // In every other state the handler still consumes the back press and does nothing, so
            // system back cannot leave the screen while a card is being read or a refund is
            // processing.
            onBackPressedAction.invoke()
        }
    }

    // Only one branch composes for each state, so moving from ReadingCard to ProcessingRefund
    // swaps the loading message and keeps no view from the previous state.
    when (uiState) {
        RefundChargeUiState.Processing.Loading -> {
            CustomerLoading(stringResource(id = R.string.tap_on_phone_loader_loading))
        }

        RefundChargeUiState.Processing.ReadingCard -> {
            CustomerLoading(stringResource(id = R.string.tap_on_phone_loader_card_reading))
        }

        RefundChargeUiState.Processing.ProcessingRefund -> {
            CustomerLoading(stringResource(id = R.string.tap_on_phone_refund_loader_processing))
        }

        RefundChargeUiState.BringCardCloser,
        RefundChargeUiState.MoveCardAway -> {
            // Both card-position states share this scaffold. The top bar receives uiState and
            // cancelProcess, and the body gets the scaffold's padding so its content sits below
            // the bar.
            Scaffold(
                topBar = { BringCardCloserTopAppBar(uiState, cancelProcess).RenderTopAppBar() },
                content = { paddingValues ->
                    RefundChargeCardInstructions(Modifier.padding(paddingValues), uiState, amount)
                }
            )
        }

        is RefundChargeUiState.CompleteRefundChargeStatus -> {
            // The callback runs in an effect keyed on the state, so it runs once per result, not
            // every time this branch recomposes.
            LaunchedEffect(uiState) { onCompleteRefundChargeStatus.invoke(uiState.result) }
        }

        // These states have no branch content, so the screen renders nothing for them.
        RefundChargeUiState.Idle,
        RefundChargeUiState.SeeDevice -> { /* Nothing to do */ }
    }
}

@Composable
internal fun RefundChargeCardInstructions(
    modifier: Modifier,
    state: RefundChargeUiState,
    amount: Double?
) {
    // The raw resource depends on the state: BringCardCloser loads bring_card_closer, and
    // MoveCardAway, the only other state that reaches this composable, loads move_card_away. The
    // composition loads asynchronously, so its value can be null until loading finishes.
    val compositionResult = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            if (state == RefundChargeUiState.BringCardCloser) {
                R.raw.bring_card_closer
            } else {
                R.raw.move_card_away
            }
        )
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Show total amount:
        if (state == RefundChargeUiState.BringCardCloser) {
            val totalText = stringResource(R.string.tap_on_phone_total)
            // A null amount is shown as "0.00" instead of a formatted number. The previews pass
            // null, so they show the total as 0.00.
            val amountText = amount?.let { it.formatToStringWithCommaAndDecimals() } ?: "0.00"
            CustomerTotalAmountComponent(totalText, amountText, false)
        }

        // The rest of the screen's content:
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = padding_16,
                    top = padding_31,
                    end = padding_16,
                    bottom = padding_24
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Main instructions text:
            val text = if (state == RefundChargeUiState.BringCardCloser) {
                stringResource(R.string.tap_on_phone_title_bring_card_closer)
            } else {
                stringResource(R.string.tap_on_phone_title_move_card_away)
            }
            // The title depends on the state. MoveCardAway has no total amount row above it, so
            // its title gets padding_23 on top instead of padding_0.
            Text(
                text = text,
                modifier = Modifier.padding(
                    // Extra margin top when Move Card Away is showing:
                    top = if (state == RefundChargeUiState.BringCardCloser) {
                        padding_0
                    } else {
                        padding_23
                    }
                ),
                textAlign = TextAlign.Center,
                style = bentonBookTitleTextStyle
            )

            // Lottie animation:
            LottieAnimation(
                composition = compositionResult.value,
                modifier = Modifier
                    .weight(weight_1f)
                    .padding(
                        top = padding_24,
                        bottom = if (state == RefundChargeUiState.BringCardCloser) {
                            // weight(1f) gives the animation all the vertical space left after the
                            // title and, in BringCardCloser, the card image, which keeps the image
                            // at the bottom of the inner column. The bottom padding is padding_31
                            // here and padding_30 for MoveCardAway.
                            padding_31
                        } else {
                            padding_30
                        }
                    ),
                iterations = LottieConstants.IterateForever
            )

            // Cards image:
            if (state == RefundChargeUiState.BringCardCloser) {
                // The accepted-cards image appears only while the customer is asked to bring the
                // card closer. It has a fixed width and height, and ContentScale.Inside scales the
                // drawable down to fit that box but never up past its own size.
                Image(
                    painter = painterResource(R.drawable.tap_on_phone_cards),
                    contentDescription = stringResource(R.string.tap_on_phone_cards_content_description),
                    modifier = Modifier
                        .width(tap_on_phone_cards_width)
                        .height(tap_on_phone_cards_height),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }
}

/**
 * Previews the bring-card-closer layout with a null amount and no-op callbacks, wrapped in the
 * library theme so the theme values are available.
 */
@Preview
@Composable
fun CustomerTapOnPhoneCreateRefundChargeScreenPreviewBringCardCloser() {
    OpenPayCustomersTheme {
        CustomerTapOnPhoneCreateRefundChargeScreen(
            uiState = RefundChargeUiState.BringCardCloser,
            amount = null,
            onBackPressedAction = {},
            cancelProcess = {},
            onCompleteRefundChargeStatus = {}
        )
    }
}

/**
 * Previews the move-card-away layout. The amount is ignored in this state, so no total amount row
 * appears whatever value is passed.
 */
@Preview
@Composable
fun CustomerTapOnPhoneCreateRefundChargeScreenPreviewMoveCardAway() {
    OpenPayCustomersTheme {
        CustomerTapOnPhoneCreateRefundChargeScreen(
            uiState = RefundChargeUiState.MoveCardAway,
            amount = null,
            onBackPressedAction = {},
            cancelProcess = {},
            onCompleteRefundChargeStatus = {}
        )
    }
}
