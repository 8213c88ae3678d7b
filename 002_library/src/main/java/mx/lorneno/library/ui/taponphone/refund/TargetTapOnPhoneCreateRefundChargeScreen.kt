/*
 * Maps each RefundChargeUiState of a tap-on-phone refund to what the user sees: a spinner while
 * the refund is processing or the card must be moved away, a prompt with an amount while the card
 * must come closer, and nothing while idle. The caller owns the state and all callbacks, and this
 * code only reads uiState and cardDistance and passes user actions back out. A state carrying a
 * final result is not drawn at all; its result goes straight to onCompleteRefundChargeStatus.
 * BringCardCloserContent wraps SaleRefundContent in a Scaffold whose top bar triggers
 * cancelProcess.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState
import mx.lorneno.library.ui.component.TargetChargeTotalAmountComponent
import mx.lorneno.library.ui.component.TargetLoading
import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookTargetContentTextStyle
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_40
import mx.lorneno.library.ui.theme.target_light_text_color
import mx.lorneno.library.ui.theme.target_tap_on_phone_image_size
import mx.lorneno.library.ui.theme.tiemposMediumTargetTitleTextStyle
import mx.lorneno.library.ui.util.formatToStringWithDecimals
import java.math.BigDecimal

/**
 * Entry point of the flow, recomposed whenever the caller supplies a new uiState or cardDistance.
 */
@Composable
fun TargetTapOnPhoneCreateRefundChargeScreen(
    uiState: RefundChargeUiState,
    cardDistance: Double?,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onCompleteRefundChargeStatus: (OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>) -> Unit
) {
    // Back is only forwarded while waiting for the card to be brought closer
    BackHandler {
        // The handler is registered in every state, so outside BringCardCloser a back press is
        // consumed and nothing happens.
        if (uiState == RefundChargeUiState.BringCardCloser) onBackPressedAction()
    }
    // Idle renders nothing, and the CompleteRefundChargeStatus branch calls the callback from an
    // effect keyed on the state, once per result.
    when (uiState) {
        RefundChargeUiState.Idle -> Unit
        // All three processing phases share the default spinner, with loading and secondary both
        // false.
        RefundChargeUiState.Processing.Loading, RefundChargeUiState.Processing.ProcessingRefund, RefundChargeUiState.Processing.ReadingCard -> LoadingContent()

        // MoveCardAway sets only loading, while SeeDevice below sets both flags, giving
        // TargetLoading three flag combinations across the states.
        RefundChargeUiState.MoveCardAway -> LoadingContent(true)
        RefundChargeUiState.SeeDevice -> LoadingContent(true, true)
        RefundChargeUiState.BringCardCloser -> BringCardCloserContent(
            cardDistance,
            cancelProcess
        )

        is RefundChargeUiState.CompleteRefundChargeStatus -> LaunchedEffect(uiState) { onCompleteRefundChargeStatus(uiState.result) }
    }
}

/**
 * Thin wrapper that forwards both flags unchanged to TargetLoading.
 */
@Composable
fun LoadingContent(loading: Boolean = false, secondary: Boolean = false) {
    TargetLoading(showSecondaryMessage = loading, showDisclaimerMessage = secondary)
}

@Composable
fun BringCardCloserContent(
    cardDistance: Double?,
    cancelProcess: () -> Unit,
) {
    // The Scaffold's paddingValues are applied to the content so it starts below the top bar,
    // whose action calls cancelProcess.
    Scaffold(
        topBar = {
            RefundTopAppBarContent { cancelProcess() }()
        }
    ) { paddingValues ->
        SaleRefundContent(Modifier.padding(paddingValues), cardDistance?.toBigDecimal())
    }
}

/**
 * The amount arrives from BringCardCloserContent as cardDistance converted with toBigDecimal, and
 * a null cardDistance stays null here.
 */
@Composable
fun SaleRefundContent(
    modifier: Modifier,
    amount: BigDecimal?,
) {
    // Read once per composition and reused for all three text colors: dark theme uses
    // LocalExtraColors textColor, light theme uses the fixed target_light_text_color.
    val isDarkTheme = isSystemInDarkTheme()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtraColors.current.screenBackground)
            .padding(horizontal = padding_24),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning the column TopCenter overrides the Box's TopStart alignment, so the content is
        // centered horizontally inside the 24-unit side padding.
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
                modifier = Modifier.size(target_tap_on_phone_image_size),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.height(padding_16))
            Text(
                text = stringResource(R.string.tap_on_phone_subtitle_refund),
                color = if (isDarkTheme) LocalExtraColors.current.textColor else target_light_text_color,
                textAlign = TextAlign.Center,
                style = tiemposMediumTargetTitleTextStyle
            )
            Spacer(Modifier.height(padding_16))
            Text(
                text = stringResource(R.string.tap_on_phone_content),
                color = if (isDarkTheme) LocalExtraColors.current.textColor else target_light_text_color,
                textAlign = TextAlign.Center,
                style = bentonBookTargetContentTextStyle
            )
            Spacer(Modifier.height(padding_40))
            // A null amount becomes an empty string, so the amount component still renders its
            // title with a blank value.
            val displayAmount = amount?.formatToStringWithDecimals() ?: ""
            TargetChargeTotalAmountComponent(
                title = stringResource(R.string.tap_on_phone_sale_refund),
                totalAmount = displayAmount,
                color = if (isDarkTheme) LocalExtraColors.current.textColor else target_light_text_color,
            )
        }
    }
}

/**
 * Preview with a null cardDistance and no-op callbacks, so the prompt shows a blank amount.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateRefundChargeScreenPreviewBringCardCloser() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateRefundChargeScreen(RefundChargeUiState.BringCardCloser, null, {}, {}, {})
    }
}

/**
 * Preview of the default spinner, which every Processing phase shares.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateRefundChargeScreenPreviewLoading() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateRefundChargeScreen(RefundChargeUiState.Processing.Loading, null, {}, {}, {})
    }
}

/**
 * Preview of the spinner variant with only loading set.
 */
@Preview
@Composable
fun TargetTapOnPhoneCreateRefundChargeScreenPreviewMoveCardAway() {
    OpenPayCustomersTheme {
        TargetTapOnPhoneCreateRefundChargeScreen(RefundChargeUiState.MoveCardAway, null, {}, {}, {})
    }
}
