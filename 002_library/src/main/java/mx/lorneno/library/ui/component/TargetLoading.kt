/*
 * Shows a full-screen loading screen: a looping Lottie animation, a primary message, an optional
 * secondary message and an optional disclaimer pinned below them. The system dark-theme setting is
 * read once and picks both the animation resource and the background, so the two always match. The
 * caller's background colour is used only in light mode. The previews at the end render each flag
 * combination with the default strings.
 */
package mx.lorneno.library.ui.component

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonBookTargetLoaderSecondaryContentTextStyle
import mx.lorneno.library.ui.theme.bentonMediumTargetLoaderContentTextStyle
import mx.lorneno.library.ui.theme.loader_size
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_32
import mx.lorneno.library.ui.theme.target_loader_background
import mx.lorneno.library.ui.theme.target_loader_background_dark
import mx.lorneno.library.ui.theme.weight_1f

/**
 * Target loader component
 *
 * @param primaryMessage It is a Text. Parameter to replace the default
 * primary text (optional).
 * @param secondaryMessage It is a Text. Parameter to replace the default
 * secondary text (optional).
 * @param disclaimerMessage It is a Text. Parameter to replace the default
 * disclaimer text (optional).
 * @param showSecondaryMessage It is a Boolean. Fact to show secondary
 * message (default false).
 * @param showDisclaimerMessage It is a Boolean. Fact to show disclaimer
 * message (default false).
 * @param backgroundColor Parameter to modify the loader background color.
 */
@Composable
fun TargetLoading(
    primaryMessage: String = stringResource(R.string.tap_on_phone_loader_processing),
    showSecondaryMessage: Boolean = false,
    secondaryMessage: String = stringResource(R.string.tap_on_phone_loader_move_card_away),
    showDisclaimerMessage: Boolean = false,
    disclaimerMessage: String = stringResource(R.string.tap_on_phone_loader_disclaimer),
    backgroundColor: Color = target_loader_background
) {
    val isNightMode = isSystemInDarkTheme()
    // The composition loads from the raw resource chosen by the theme. Until it is ready it is
    // null, and the LottieAnimation below draws nothing, so only the background and text show at
    // first.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            if (isNightMode)
                R.raw.spherica_progress_primary_dark_mode
            else
                R.raw.spherica_progress_primary_light_mode
        )
    )
    // Dark mode overrides the caller's colour. For example, passing Color.White still gives
    // target_loader_background_dark at night and white only in light mode.
    val background = if (isNightMode) target_loader_background_dark else backgroundColor
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height left after the disclaimer, so the animation
        // and messages are centred in that space. With no disclaimer, that space is the whole
        // screen.
        Column(
            modifier = Modifier
                .padding(padding_16)
                .weight(weight_1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // IterateForever keeps the animation looping for as long as the component stays in
            // composition. Only the animation is centred horizontally; the texts keep the start
            // alignment set on the column.
            LottieAnimation(
                modifier = Modifier.size(loader_size).align(Alignment.CenterHorizontally),
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
            // Text colour comes from the LocalExtraColors composition local, not from the
            // background chosen above.
            Text(
                text = primaryMessage,
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = padding_16),
                color = LocalExtraColors.current.textColor,
                style = bentonMediumTargetLoaderContentTextStyle
            )
            // Passing a secondaryMessage without setting showSecondaryMessage to true shows
            // nothing.
            if (showSecondaryMessage) {
                Text(
                    text = secondaryMessage,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = padding_16),
                    color = LocalExtraColors.current.textColor,
                    style = bentonBookTargetLoaderSecondaryContentTextStyle
                )
            }
        }
        // The disclaimer sits outside the weighted column, so it always appears below the centred
        // block and 32 above the bottom edge.
        if (showDisclaimerMessage) {
            Text(
                text = disclaimerMessage,
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(bottom = padding_32),
                color = LocalExtraColors.current.textColor,
                style = bentonBookTargetLoaderSecondaryContentTextStyle
            )
        } 
    }
}

/**
 * Both theme previews use default arguments. Only uiMode differs, which flips isSystemInDarkTheme
 * and so changes both the animation and the background.
 */
@Preview(showBackground = true, name = "Dark mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetLoadingPreviewBasicDarkMode() {
    TargetLoading()
}

@Preview(showBackground = true, name = "Ligth mode", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun TargetLoadingPreviewBasic() {
    TargetLoading()
}

/**
 * The remaining previews toggle the two flags one at a time and then together, using the default
 * strings.
 */
@SuppressLint("UnrememberedMutableState")
@Preview()
@Composable
fun TargetLoadingPreviewWithSecondaryMessage() {
    TargetLoading(showSecondaryMessage = true)
}

@Preview()
@Composable
fun TargetLoadingPreviewWithDisclaimerMessage() {
    TargetLoading(showDisclaimerMessage = true)
}

@Preview()
@Composable
fun TargetLoadingPreviewWithSecondaryAndDisclaimerMessage() {
    TargetLoading(showSecondaryMessage = true, showDisclaimerMessage = true)
}
