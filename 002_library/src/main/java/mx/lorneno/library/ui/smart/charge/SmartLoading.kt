/*
 * Shows a loading screen built from an XML layout inside Compose, with a looping Lottie spinner
 * and a message beneath it.
 */
package mx.lorneno.library.ui.smart.charge

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.lorneno.library.R

/**
 * The default message comes from a string resource. factory inflates the layout once, and
 * update sets the spinner to repeat forever, starts it and writes processingMessage, so a null
 * message leaves the text empty.
 */
@Composable
fun SmartLoading(
    processingMessage: String? = stringResource(id = R.string.smart_default_loading_message),
) {
    val context = LocalContext.current

    AndroidView(
        factory = {
            LayoutInflater.from(context).inflate(R.layout.loading_screen, FrameLayout(context), false)
        },
        update = { view ->
            val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.loader_image_view)!!
            lottieAnimationView.setAnimation(R.raw.spinner_white)
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.playAnimation()
            view.findViewById<TextView>(R.id.loader_text_view)!!.text = processingMessage
        }
    )
}

/**
 * Renders SmartLoading with its default string-resource message.
 */
@Preview
@Composable
fun LoadingPreview() {
    SmartLoading()
}
