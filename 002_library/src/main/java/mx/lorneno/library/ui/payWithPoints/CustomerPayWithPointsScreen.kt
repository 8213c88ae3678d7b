/*
 * Draws the customer-facing question of whether to pay with points and reports the answer through
 * one Boolean callback: true from the first button, false from the second.
 * CustomerPayWithPointsScreen sets the system bars, swallows back presses and wraps
 * PayWithPointsContent in a Scaffold with PtAppBar on top. The content stacks an image, a centered
 * message and the two buttons. Test tags from CustomerPayWithPointsTestTags mark the content and
 * each button so UI tests can find them.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerButton
import mx.lorneno.library.ui.theme.bentonMediumHeaderTextStyle
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_32
import mx.lorneno.library.ui.theme.pay_with_points_image_size
import mx.lorneno.library.ui.theme.pay_with_points_weight_space

/**
 * The callback is the only result this screen produces, and both buttons invoke it directly on
 * each tap.
 */
@Composable
internal fun CustomerPayWithPointsScreen(onPayWithPointsSelected: (Boolean) -> Unit) {
    // Runs on every recomposition, setting the status and navigation bars to white with dark icons
    // so the icons stay visible against the white bars.
    rememberSystemUiController().setSystemBarsColor(color = Color.White, darkIcons = true)

    // Back navigation is blocked: the user has to pick one of the options.
    BackHandler(onBack = {})
    Scaffold(
        topBar = {
            PtAppBar()
        },
        content = { innerPadding ->
            PayWithPointsContent(
                modifier = Modifier.padding(innerPadding).testTag(CustomerPayWithPointsTestTags.TEST_TAG_CONTENT),
                onPayWithPointsSelected = onPayWithPointsSelected,
            )
        },
    )
}

/**
 * The modifier passed in carries the test tag; fillMaxSize and padding are chained after it, with
 * padding on start, top and end but none at the bottom.
 */
@Composable
fun PayWithPointsContent(modifier: Modifier, onPayWithPointsSelected: (Boolean) -> Unit) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = padding_16, top = padding_16, end = padding_16),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Gap above the image, added to the column's own top padding.
        Spacer(modifier = Modifier.height(padding_32))

        Image(
            painter = painterResource(id = R.drawable.ic_pay_with_points),
            contentDescription = "",
            modifier = Modifier.size(pay_with_points_image_size),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.height(padding_16))

        Text(
            text = stringResource(id = R.string.pay_with_points_customer_text),
            textAlign = TextAlign.Center,
            style = bentonMediumHeaderTextStyle,
        )

        // This weighted spacer takes the height left over after the fixed-size children, which
        // pushes the button group to the bottom of the screen.
        Spacer(modifier = Modifier.weight(pay_with_points_weight_space))

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Yes answer, which reports true to the caller.
            CustomerButton(
                modifier = Modifier.testTag(CustomerPayWithPointsTestTags.TEST_TAG_YES_BUTTON),
                label = stringResource(id = R.string.but_yes_pay_with_points),
                core_dark_blue,
                enabled = true,
                onContinuePressAction = {
                    onPayWithPointsSelected(true)
                },
            )

            Spacer(modifier = Modifier.padding(top = padding_16))

            // No answer, which reports false; apart from its text and tag, it differs from the yes
            // button only by selected = true, the outlined style.
            CustomerButton(
                modifier = Modifier.testTag(CustomerPayWithPointsTestTags.TEST_TAG_NO_BUTTON),
                label = stringResource(id = R.string.but_no_pay_with_points),
                core_dark_blue,
                enabled = true,
                selected = true,
                onContinuePressAction = {
                    onPayWithPointsSelected(false)
                },
            )

            Spacer(modifier = Modifier.padding(bottom = padding_16))
        }
    }
}
