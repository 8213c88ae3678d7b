/*
 * Renders the customer tap-on-phone charge screen from one ChargeUiState value. The three
 * processing states show a loader with a message, and the two card-positioning states show a
 * scaffold with a back chevron around an animated prompt. Every other state is passed straight to
 * a caller callback that starts the next step. CustomerTapOnPhoneCreateChargeScreen picks the
 * branch by state and hands the positioning layout to TapOnPhoneCardPrompt. That function reads
 * the same state again to pick the animation, title, paddings and whether the total and card image
 * appear.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerLoading
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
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

/**
 * Each callback branch calls its lambda from a LaunchedEffect keyed on the state. So the lambda
 * runs once when the state is entered, not every time this function recomposes.
 */
@Composable
fun CustomerTapOnPhoneCreateChargeScreen(
    uiState: TapOnPhoneCreateChargeViewModel.ChargeUiState,
    totalAmount: BigDecimal?,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onPayWithPlansFlow: (List<Int>) -> Unit,
    onPayWithPointsFlow:() -> Unit,
    onRequestDigitalSignatureFlow: () -> Unit,
    playMasterCardSoundAndAnimation: (OpenPayCharge) -> Unit,
    playVisaBrandingSoundAndAnimation: (OpenPayCharge) -> Unit,
) {
    // Set system bars color
    val systemUiController = rememberSystemUiController()
    // This runs on every composition and paints both system bars white with dark icons, so the
    // icons stay visible against the white screens drawn below.
    systemUiController.setSystemBarsColor(
        color = Color.White,
        darkIcons = true
    )

    // The handler is always enabled, so it catches system back in every state. Only
    // BringCardCloser forwards it to onBackPressedAction, and in all other states the back press
    // is consumed and nothing happens.
    BackHandler {
        if (uiState == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
            onBackPressedAction()
        }
    }
    when (uiState) {
        // Idle and SeeDevice draw nothing, so the screen stays empty in those states.
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Idle -> {
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.SeeDevice -> {
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.Loading -> {
            // The three processing states share one loader and differ only in the string resource
            // they show.
            CustomerLoading(stringResource(R.string.tap_on_phone_loader_loading))
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.ReadingCard -> {
            CustomerLoading(stringResource(R.string.tap_on_phone_loader_card_reading))
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.ProcessingCharge -> {
            CustomerLoading(stringResource(R.string.tap_on_phone_charge_loader_processing))
        }
        // In both positioning states the on-screen chevron calls cancelProcess. This is a
        // different action from system back, which works only in BringCardCloser and calls
        // onBackPressedAction.
        TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway,
        TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser -> {
            Scaffold(
                topBar = {
                    CustomerCustomTopAppBar(titleText = stringResource(R.string.tap_on_phone_card_reading), onClick = cancelProcess)
                },
                content = { innerPadding ->
                    TapOnPhoneCardPrompt(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        state = uiState,
                        totalAmount = totalAmount
                    )
                },
            )
        }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PayWithPlans -> {
            // The plan list carried by the state is passed on unchanged.
            LaunchedEffect(uiState) { onPayWithPlansFlow(uiState.plans) }
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.PayWithPoints -> {
            LaunchedEffect(uiState) { onPayWithPointsFlow() }
        }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PlayMasterCardSoundAndAnimation -> {
            // Each brand callback receives the OpenPayCharge held by its state.
            LaunchedEffect(uiState) { playMasterCardSoundAndAnimation(uiState.charge) }
        }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PlayVisaBrandingSoundAndAnimation -> {
            LaunchedEffect(uiState) { playVisaBrandingSoundAndAnimation(uiState.charge) }
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.RequestDigitalSignature -> {
            LaunchedEffect(uiState) { onRequestDigitalSignatureFlow() }
        }
    }
}

/**
 * This function is meant for BringCardCloser and MoveCardAway. Every check compares only against
 * BringCardCloser, so any other state is drawn exactly like MoveCardAway.
 */
@Composable
fun TapOnPhoneCardPrompt(
    modifier: Modifier,
    state: TapOnPhoneCreateChargeViewModel.ChargeUiState,
    totalAmount: BigDecimal?
) {
    // The raw animation resource depends on the state. A new spec is built when the state changes,
    // so switching between the two prompts loads the other animation.
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) R.raw.bring_card_closer
            else R.raw.move_card_away
        )
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The total row appears only while asking for the card. A null totalAmount is shown as
        // "0.00" instead of hiding the row.
        if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
            val label = stringResource(R.string.tap_on_phone_total)
            val value =
                totalAmount?.formatToStringWithCommaAndDecimals() ?: "0.00"
            CustomerTotalAmountComponent(
                label = label,
                totalAmount = value,
                isCharge = true
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = padding_16, top = padding_31, end = padding_16, bottom = padding_24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
                    stringResource(R.string.tap_on_phone_title_bring_card_closer)
                } else {
                    stringResource(R.string.tap_on_phone_title_move_card_away)
                },
                modifier = Modifier
                    .padding(top = if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) padding_0 else padding_23),
                textAlign = TextAlign.Center,
                style = bentonBookTitleTextStyle
            )
            // weight(1f) lets the animation take whatever height the inner column has left after
            // the title and the optional card image. The animation loops until this prompt leaves
            // composition.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .weight(weight_1f)
                    .padding(
                        top = padding_24,
                        bottom = if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
                            padding_31
                        } else {
                            padding_30
                        }
                    ),
                iterations = LottieConstants.IterateForever
            )
            // The card image appears only in BringCardCloser and has a fixed width and height.
            // ContentScale.Inside shrinks the drawable to fit that box but never scales it up.
            if (state == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
                Image(
                    painter = painterResource(id = R.drawable.tap_on_phone_cards),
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

@Preview
@Composable
fun CustomerTapOnPhoneCreateChargeScreenPreviewBringCardCloser() {
    // The theme wraps empty content, so this preview renders no screen content.
    OpenPayCustomersTheme {
    }
}

@Preview
@Composable
fun CustomerTapOnPhoneCreateChargeScreenPreviewMoveCardAway() {
    // Like the other preview, this one applies only the theme and draws nothing in the
    // MoveCardAway state.
    OpenPayCustomersTheme {
    }
}
