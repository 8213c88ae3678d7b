/*
 * Renders the tap-on-phone charge screen by mapping each ChargeUiState from
 * TapOnPhoneCreateChargeViewModel either to a layout or to one of the caller's callbacks. States
 * that lead into another flow (plans, points, digital signature, card-brand sound and animation)
 * are passed to the matching lambdas. Waiting and processing states show TargetLoading with
 * different top and bottom flags. Only BringCardCloser builds the full Scaffold, whose top bar
 * holds the cancel action and whose body shows the amount to charge. The previews draw three of
 * these states with no-op callbacks and a null amount.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.ui.component.TargetChargeTotalAmountComponent
import mx.lorneno.library.ui.component.TargetLoading
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_40
import mx.lorneno.library.ui.theme.tap_on_phone_cards_height
import mx.lorneno.library.ui.theme.target_tap_on_phone_image_size
import mx.lorneno.library.ui.theme.tiemposMediumTargetTitleTextStyle
import mx.lorneno.library.ui.theme.target_light_text_color
import mx.lorneno.library.ui.theme.target_loader_background_white
import mx.lorneno.library.ui.util.formatToStringWithDecimals

@Composable
fun TargetTapOnPhoneCreateChargeScreen(
    uiState: TapOnPhoneCreateChargeViewModel.ChargeUiState,
    decimal: BigDecimal?,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onPayWithPlansFlow: (List<Int>) -> Unit,
    onPayWithPointsFlow: () -> Unit,
    onRequestDigitalSignatureFlow: () -> Unit,
    playMasterCardSoundAndAnimation: (OpenPayCharge) -> Unit,
    playVisaBrandingSoundAndAnimation: (OpenPayCharge) -> Unit,
) {

    // Back is only forwarded while waiting for the card to be brought closer
    BackHandler {
        // BackHandler is enabled in every state, so it consumes the system back press each time;
        // in any state other than BringCardCloser that press is swallowed and nothing happens.
        if (uiState == TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser) {
            onBackPressedAction()
        }
    }

    // The flow callbacks below run inside LaunchedEffect keyed on the state, so they run once per
    // state change rather than on every recomposition.
    when (uiState) {
        // Idle draws nothing, so the screen stays blank until the state moves on.
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Idle -> { }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PlayMasterCardSoundAndAnimation -> {
            LaunchedEffect(uiState) { playMasterCardSoundAndAnimation(uiState.charge) }
        }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PlayVisaBrandingSoundAndAnimation -> {
            LaunchedEffect(uiState) { playVisaBrandingSoundAndAnimation(uiState.charge) }
        }
        is TapOnPhoneCreateChargeViewModel.ChargeUiState.PayWithPlans -> {
            // The plan list is passed to the caller exactly as the state carries it.
            LaunchedEffect(uiState) { onPayWithPlansFlow(uiState.plans) }
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.PayWithPoints -> {
            LaunchedEffect(uiState) { onPayWithPointsFlow() }
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.RequestDigitalSignature -> {
            LaunchedEffect(uiState) { onRequestDigitalSignatureFlow() }
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.Loading -> {
            // Loading and ReadingCard call TargetLoading with both flags false, the defaults.
            showLoadingIndicator()
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser -> {
            // This is the only state with real content; a null decimal reaches showChargeContent
            // and becomes an empty amount there.
            showChargeScaffold(decimal, cancelProcess)
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.SeeDevice -> {
            // SeeDevice is the only state that sets both showTop and showBottom.
            showLoadingIndicator(true, true)
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway -> {
            // MoveCardAway and ProcessingCharge set only showTop, which gives a third loading
            // variant.
            showLoadingIndicator(true)
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.ReadingCard -> {
            showLoadingIndicator()
        }
        TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.ProcessingCharge -> {
            showLoadingIndicator(true)
        }
    }
}

/**
 * Wraps TargetLoading so every loading state shares the white loader background; with no
 * arguments, neither the top nor the bottom part is shown.
 */
@Composable
private fun showLoadingIndicator(
    showTop: Boolean = false,
    showBottom: Boolean = false
) {
    TargetLoading(
        showSecondaryMessage = showTop,
        showDisclaimerMessage = showBottom,
        backgroundColor = target_loader_background_white
    )
}

/**
 * The top bar is built from TapOnPhoneChargeTopBar with cancelProcess. The body gets the
 * Scaffold's padding values so the content starts below that bar.
 */
@Composable
private fun showChargeScaffold(
    decimal: BigDecimal?, cancelProcess: () -> Unit
) {
    Scaffold(
        topBar = {
            TapOnPhoneChargeTopBar(
                cancelProcess
            ).Content()
        },
        content = { paddingValues ->
            showChargeContent(
                Modifier.padding(paddingValues),
                decimal
            )
        }
    )
}

/**
 * A Box stacks two independent children: a column anchored at the top (image, subtitle, amount)
 * and a cards image anchored at the bottom.
 */
@Composable
internal fun showChargeContent(
    modifier: Modifier,
    decimal: BigDecimal?
) {
    // Read once so the subtitle and the amount use the same colour rule.
    val isDarkTheme = isSystemInDarkTheme()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtraColors.current.screenBackground)
            .padding(horizontal = padding_24),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = padding_24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.img_tap_glass),
                contentDescription = stringResource(R.string.tap_on_phone_sale),
                modifier = Modifier
                    .size(target_tap_on_phone_image_size),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.height(padding_16))
            Text(
                text = stringResource(R.string.tap_on_phone_subtitle_charge),
                color = when {
                    // In dark theme the text takes the theme's extra textColor; in light theme it
                    // uses the fixed target_light_text_color.
                    isDarkTheme -> LocalExtraColors.current.textColor
                    else -> target_light_text_color
                },
                textAlign = TextAlign.Center,
                style = tiemposMediumTargetTitleTextStyle
            )
            Spacer(Modifier.height(padding_40))
            // A null decimal becomes an empty string, so the component shows its title with no
            // figure, as in the previews.
            TargetChargeTotalAmountComponent(
                title = stringResource(R.string.tap_on_phone_sale),
                totalAmount = decimal?.formatToStringWithDecimals() ?: "",
                color = when {
                    // Same colour choice as the subtitle, so both texts switch together when the
                    // system theme changes.
                    isDarkTheme -> LocalExtraColors.current.textColor
                    else -> target_light_text_color
                }
            )
        }

        // Aligned to BottomCenter of the Box rather than placed in the column, so its position
        // does not depend on the column's height. ContentScale.Inside only shrinks the picture to
        // fit the fixed height and never enlarges it.
        Image(
            painter = painterResource(R.drawable.tap_on_phone_cards),
            contentDescription = stringResource(R.string.tap_on_phone_cards_content_description),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = padding_24)
                .fillMaxWidth()
                .height(height = tap_on_phone_cards_height),
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * All three previews pass a null decimal and empty lambdas, so only the layout for each state is
 * shown and no flow callback does anything.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateChargeScreenPreviewBringCardCloser() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateChargeScreen(
            uiState = TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser,
            decimal = null,
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansFlow = {},
            onPayWithPointsFlow = {},
            onRequestDigitalSignatureFlow = {},
            playMasterCardSoundAndAnimation = {},
            playVisaBrandingSoundAndAnimation = {}
        )
    }
}

/**
 * MoveCardAway previews the loader with only its top part visible.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateChargeScreenPreviewMoveCardAway() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateChargeScreen(
            uiState = TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway,
            decimal = null,
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansFlow = {},
            onPayWithPointsFlow = {},
            onRequestDigitalSignatureFlow = {},
            playMasterCardSoundAndAnimation = {},
            playVisaBrandingSoundAndAnimation = {}
        )
    }
}

/**
 * Processing.Loading previews the plain loader with neither the top nor the bottom part.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateChargeScreenPreviewLoading() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateChargeScreen(
            uiState = TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.Loading,
            decimal = null,
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansFlow = {},
            onPayWithPointsFlow = {},
            onRequestDigitalSignatureFlow = {},
            playMasterCardSoundAndAnimation = {},
            playVisaBrandingSoundAndAnimation = {}
        )
    }
}
