/*
 * Draws a static screen: a Scaffold with its own top bar, holding a centred column with a headline
 * from a string resource above a looping Lottie animation. It takes no parameters and keeps no
 * state, so it looks the same every time and needs no setup before it is shown.
 */
package mx.lorneno.library.ui.smart.charge.removeCard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.theme.black
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.size_288
import mx.lorneno.library.ui.theme.text_size_22

/**
 * Presentation composable for removing a card.
 * This screen is stateless.
 */
@Composable
fun RemoveCardScreen() {
    // Loads the animation from the raw resource and remembers it across recompositions; until
    // loading finishes the delegated value is null and LottieAnimation draws nothing, so the first
    // frames may show only the text.
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.remove_cards)
    )

    // The Scaffold supplies paddingValues sized to the top bar; applying them to the Box keeps the
    // content from being drawn under the bar.
    Scaffold(
        topBar = {
            CustomerCustomTopAppBar(titleText = stringResource(R.string.toolbar_payment_sale_reading_card))
        }
    ) { paddingValues ->
        val descriptionFontFamily = FontFamily(
            Font(R.font.benton_sans_bbva_book)
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // align(Alignment.Center) overrides the Box's TopStart content alignment for this
            // child, so the column sits in the middle of the remaining space rather than the
            // top-left corner.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = padding_16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each child's align(CenterHorizontally) overrides the column's Start alignment,
                // centring both text and animation; the bottom padding separates the text from the
                // animation.
                Text(
                    text = stringResource(id = R.string.payment_sale_remove_card),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = padding_24),
                    color = black,
                    fontSize = text_size_22,
                    fontFamily = descriptionFontFamily
                )

                // IterateForever replays the animation in a loop for as long as it is composed,
                // and size_288 gives it equal width and height regardless of the animation's own
                // dimensions.
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = Modifier
                        .size(size = size_288)
                        .align(Alignment.CenterHorizontally),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}

/**
 * Renders the screen in the IDE preview; it can call RemoveCardScreen directly because the screen
 * takes no arguments.
 */
@Composable
@Preview
fun RemoveCardPreview() {
    RemoveCardScreen()
}
