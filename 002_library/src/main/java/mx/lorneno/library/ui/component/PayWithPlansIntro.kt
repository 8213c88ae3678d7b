/*
 * Stacks two CustomerPaymentType choices from the top with a divider between them: the first is
 * built from the without_msi strings and the second from the with_msi strings. Each subtitle gets
 * a fixed sample format argument, and both click handlers ignore their input.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import mx.lorneno.library.R

object PayWithPlansIntro {
    @Composable
    fun content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CustomerPaymentType(
                cardTitle = stringResource(R.string.pay_with_plans_intro_without_msi_card_title),
                cardSubtitle = stringResource(R.string.pay_with_plans_intro_without_msi_card_subtitle, "1000.00"),
                onPressAction = this@PayWithPlansIntro::onWithoutMsiSelected,
            )
            HorizontalDivider()
            CustomerPaymentType(
                cardTitle = stringResource(R.string.pay_with_plans_intro_with_msi_card_title),
                cardSubtitle = stringResource(R.string.pay_with_plans_intro_with_msi_card_subtitle, "3, 6, 9 o 12"),
                onPressAction = this@PayWithPlansIntro::onWithMsiSelected,
            )
        }
    }

    /**
     * It takes a String so its reference fits the click callback of CustomerPaymentType; the
     * argument is ignored.
     */
    @JvmStatic
    fun onWithoutMsiSelected(unused: String) {
        // just preview
    }

    @JvmStatic
    fun onWithMsiSelected(unused: String) {
        // just preview
    }
}
