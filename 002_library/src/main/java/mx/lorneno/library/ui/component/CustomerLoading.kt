/*
 * Shows a full-screen white loading view with a looping spinner animation above a centred message.
 * The animation is loaded from a raw resource and remembered across recompositions, and the Column
 * centres both children vertically. The composable is internal, and the caller supplies the
 * message text, which is the only thing that changes.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.loader_size
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.bentonMediumLoaderContentTextStyle

/**
 * This function is a composable function that displays a loading screen for the customer application.
 * **/

@Composable
internal fun CustomerLoading(message: String) {
    // With the delegate, composition is null until the raw resource has been parsed. In that state
    // LottieAnimation draws nothing, so only the message is visible at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.spinner_white))

    // The Column aligns children to Start, so each child centres itself: the animation through
    // align and the text through full width plus TextAlign.Center.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // IterateForever keeps the spinner looping for as long as this composable stays in the
        // composition.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(loader_size)
                .align(alignment = Alignment.CenterHorizontally),
            iterations = LottieConstants.IterateForever
        )
        // Full width together with TextAlign.Center centres every wrapped line, and the top
        // padding keeps the text clear of the spinner.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = padding_16),
            textAlign = TextAlign.Center,
            style = bentonMediumLoaderContentTextStyle
        )
    }
}

/**
 * The preview calls the composable without a theme wrapper, so only the values it sets explicitly
 * are shown.
 */
@Preview
@Composable
fun CustomerLoadingPreview() {
    CustomerLoading(message = "Cargando")
}
