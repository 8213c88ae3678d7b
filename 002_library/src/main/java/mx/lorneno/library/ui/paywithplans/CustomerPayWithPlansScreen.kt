/*
 * Renders the pay-with-plans flow as a Compose screen driven by
 * PayWithPlansViewModel.PlansUiState. The entry composable picks one of three states: an intro
 * where the user chooses between paying without plans and paying with plans, a plan selection that
 * lists each plan as an option, and a finish state that shows the last screen again with inert
 * callbacks and reports the chosen PlanModel upward. Each screen is a Scaffold whose top bar and
 * body come from helper objects, whose Content functions are called inside `with`. User choices
 * leave only through the callback parameters. The only local state is the plan number picked in
 * PlanSelectionContent, which gates its button.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerButton
import mx.lorneno.library.ui.component.CustomerInfoBox
import mx.lorneno.library.ui.component.CustomerOptionSelectionComponent
import mx.lorneno.library.ui.component.CustomerPaymentType
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonMediumHeaderTextStyle
import mx.lorneno.library.ui.theme.padding_12
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.weight_1f

/**
 * The intro always uses the `plans` parameter, while both selection screens use the list carried
 * inside uiState, so the two lists may differ.
 */
@Composable
internal fun CustomerPayWithPlansScreen(
    uiState: PayWithPlansViewModel.PlansUiState,
    amount: String,
    plans: ArrayList<Int>,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onPayWithPlansSelected: (ArrayList<Int>) -> Unit,
    onPlanSelected: (Int) -> Unit,
    onFinishProcess: (PlanModel) -> Unit
) {
    // This runs on every recomposition. It keeps the system bars white with dark icons so they
    // stay readable on the white screens.
    rememberSystemUiController().setSystemBarsColor(
        color = Color.White,
        darkIcons = true
    )

    // System back and the plan-selection top bar both receive onBackPressedAction, so the two back
    // paths act the same.
    BackHandler {
        onBackPressedAction()
    }

    when (uiState) {
        PayWithPlansViewModel.PlansUiState.Intro -> {
            ShowCustomerInitContent(
                cancelProcess = cancelProcess,
                plans = plans,
                amount = amount,
                onPayWithPlansSelected = onPayWithPlansSelected
            )
        }

        is PayWithPlansViewModel.PlansUiState.PlanSelection -> {
            PlanSelectionScaffold(
                onBackPressedAction = onBackPressedAction,
                cancelProcess = cancelProcess,
                plans = uiState.plans,
                amount = amount,
                onPlanSelected = onPlanSelected
            )
        }

        is PayWithPlansViewModel.PlansUiState.FinishProcess -> {
            // A monthlyFrequency of 0 shows the intro again. Any other value shows the plan list
            // with that plan as the current option. In both cases the choice callbacks are no-ops,
            // so taps cannot start a new choice. The zero case also turns cancel into a no-op.
            if (uiState.selectedPlan.monthlyFrequency == 0) {
                ShowCustomerInitContent(
                    cancelProcess = {},
                    plans = plans,
                    amount = amount,
                    onPayWithPlansSelected = {}
                )
            } else {
                PlanSelectionScaffold(
                    onBackPressedAction = onBackPressedAction,
                    cancelProcess = cancelProcess,
                    plans = uiState.plans,
                    amount = amount,
                    selectedPlan = uiState.selectedPlan,
                    onPlanSelected = {}
                )
            }
            // This is called from an effect after the screen is emitted. It runs once per state,
            // not every time this branch recomposes.
            LaunchedEffect(uiState) {
                onFinishProcess(uiState.selectedPlan)
            }
        }
    }
}

@Composable
fun ShowCustomerInitContent(
    cancelProcess: () -> Unit,
    plans: ArrayList<Int>,
    amount: String,
    onPayWithPlansSelected: (ArrayList<Int>) -> Unit
) {
    // The top bar gets only the cancel action. The body gets the amount, the plans and both
    // callbacks, along with the Scaffold's padding so content is not drawn under the bar.
    Scaffold(
        topBar = {
            introTopBar(
                cancelProcess = cancelProcess
            )()
        },
        content = { paddingValues ->
            with(
                CustomerPayWithPlansLambda(
                    amount = amount,
                    plans = plans,
                    cancelProcess = cancelProcess,
                    onPayWithPlansSelected = onPayWithPlansSelected
                )
            ) {
                Content(paddingValues = paddingValues)
            }
        }
    )
}

@Composable
fun PlanSelectionScaffold(
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    plans: ArrayList<Int>,
    amount: String,
    selectedPlan: PlanModel? = null,
    onPlanSelected: (Int) -> Unit
) {
    // selectedPlan defaults to null for the normal selection step. The finish state passes the
    // chosen plan so it appears as the current option.
    Scaffold(
        topBar = {
            with(
                PlanSelectionTopBarLambda(
                    onBackPressedAction = onBackPressedAction,
                    cancelProcess = cancelProcess
                )
            ) {
                Content()
            }
        },
        content = { paddingValues ->
            with(
                PlanItemsLambda(
                    amount = amount,
                    plans = plans,
                    selectedPlan = selectedPlan,
                    onPlanSelected = onPlanSelected,
                )
            ) {
                Content(paddingValues)
            }
        }
    )
}

@Composable
fun PlanSelectionContent(
    modifier: Modifier,
    amount: String,
    plans: ArrayList<Int>,
    selectedPlan: PlanModel? = null,
    onPlanSelected: (Int) -> Unit
) {
    // This holds the plan number parsed from the chosen option text. A value
    // of 0 means nothing has been picked and keeps the button disabled. It is never seeded from
    // selectedPlan, so it starts at 0 even when a plan is passed in.
    var selectedMonths by remember { mutableStateOf(0) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomerTotalAmountComponent(
            label = stringResource(R.string.pay_with_plans_plan_selection_banner),
            totalAmount = amount,
            isCharge = true
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = padding_16,
                    top = padding_24,
                    end = padding_16,
                    bottom = padding_16
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.pay_with_plans_plan_selection_title),
                modifier = Modifier
                    .padding(vertical = padding_8),
                textAlign = TextAlign.Start,
                style = bentonMediumHeaderTextStyle
            )

            // Each plan number fills the same format string. For example, 6 produces that resource
            // formatted with "6".
            val optionList = plans.map {
                stringResource(R.string.pay_with_plans_plan_selection_option, it.toString())
            }

            // When selectedPlan is null, Kotlin's nullable toString yields "null", so the current
            // option text carries "null" instead of a number.
            val optionSelected =
                stringResource(
                    R.string.pay_with_plans_plan_selection_option,
                    selectedPlan?.monthlyFrequency.toString()
                )
            // Parsing needs the option text to start with the number followed by a space. For
            // example, text beginning "12 " sets 12. A first word that is not a number makes toInt
            // throw NumberFormatException.
            CustomerOptionSelectionComponent(
                modifier = Modifier
                    .padding(top = padding_8),
                options = optionList,
                enabled = true,
                initialOption = optionSelected,
                onOptionSelected = {
                    // The plan is the number in the first word of the chosen option
                    selectedMonths = it.split(" ")[0].toInt()
                }
            )

            // The weighted spacer takes the remaining height, which pushes the button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(weight_1f))

            // A click sends the parsed plan number, for example 12, to onPlanSelected. In the
            // finish state that callback is a no-op.
            CustomerButton(
                enabled = selectedMonths != 0,
                onContinuePressAction = {
                    onPlanSelected(selectedMonths)
                }
            )
        }
    }

}

/**
 * This function builds the two payment-type cards. The without-plans card shows the full amount,
 * and the with-plans card summarizes the plan numbers. Both callbacks take no arguments, so the
 * choice is signalled only by which one fires.
 */
@Composable
fun IntroContent(
    modifier: Modifier,
    amount: String,
    plans: ArrayList<Int>,
    onPayWithoutPlansSelected: () -> Unit,
    onPayWithPlansSelected: () -> Unit
) {
    // Every plan except the last is joined with commas. For example, [3, 6, 9, 12] gives "3, 6,
    // 9", and 12 is passed separately to the subtitle. A single plan gives an empty subtotal. An
    // empty list makes subList throw, and so does plans[plans.size - 1] below, so plans must hold
    // at least one number.
    val subtotal = plans.subList(0, plans.size - 1).joinToString(", ")
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = padding_16,
                top = padding_16,
                end = padding_16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.pay_with_plans_intro_title),
            modifier = Modifier
                .padding(top = padding_16),
            textAlign = TextAlign.Start,
            style = bentonMediumHeaderTextStyle
        )
        // The subtitle formats the amount string as given, with no parsing or rounding.
        CustomerPaymentType(
            modifier = Modifier
                .padding(
                    top = padding_12,
                ),
            cardTitle = stringResource(R.string.pay_with_plans_intro_without_msi_card_title),
            cardSubtitle = stringResource(
                R.string.pay_with_plans_intro_without_msi_card_subtitle,
                amount
            ),
            onPressAction = {
                onPayWithoutPlansSelected()
            }
        )

        HorizontalDivider()

        // The subtotal text and the last plan number are separate format arguments, so the
        // resource decides how they are joined.
        CustomerPaymentType(
            modifier = Modifier
                .padding(
                    top = padding_8,
                ),
            cardTitle = stringResource(R.string.pay_with_plans_intro_with_msi_card_title),
            cardSubtitle = stringResource(
                R.string.pay_with_plans_intro_with_msi_card_subtitle,
                subtotal,
                plans[plans.size - 1]
            ),
            onPressAction = {
                onPayWithPlansSelected()
            }
        )

        CustomerInfoBox(
            modifier = Modifier
                .padding(
                    top = padding_16,
                )
        )
    }
}

/**
 * This preview renders the Intro branch with a sample plan list.
 */
@Preview
@Composable
fun CustomerPayWithPlansScreenIntroPreview() {
    OpenPayCustomersTheme {
        CustomerPayWithPlansScreen(
            uiState = PayWithPlansViewModel.PlansUiState.Intro,
            plans = arrayListOf(3, 6, 9, 12),
            amount = "$123.23",
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansSelected = {},
            onPlanSelected = {},
            onFinishProcess = {}
        )
    }
}

/**
 * This preview renders the PlanSelection branch. No plan is selected, so the button stays
 * disabled.
 */
@Preview
@Composable
fun CustomerPayWithPlansScreenPlanSelectionPreview() {
    OpenPayCustomersTheme {
        CustomerPayWithPlansScreen(
            uiState = PayWithPlansViewModel.PlansUiState.PlanSelection(
                arrayListOf(3, 6, 9, 12)
            ),
            plans = arrayListOf(3, 6, 9, 12),
            amount = "$123.23",
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansSelected = {},
            onPlanSelected = {},
            onFinishProcess = {}
        )
    }
}

/**
 * The monthlyFrequency of 3 is not 0, so this preview takes the plan-list branch with plan 3 as
 * the current option. Its onFinishProcess is a no-op.
 */
@Preview
@Composable
fun CustomerPayWithPlansScreenFinishProcessPreview() {
    OpenPayCustomersTheme {
        CustomerPayWithPlansScreen(
            uiState = PayWithPlansViewModel.PlansUiState.FinishProcess(
                arrayListOf(3, 6, 9, 12),
                selectedPlan = PlanModel(
                    monthlyFrequency = 3,
                    fee = 1
                )
            ),
            plans = arrayListOf(3, 6, 9, 12),
            amount = "$123.23",
            onBackPressedAction = {},
            cancelProcess = {},
            onPayWithPlansSelected = {},
            onPlanSelected = {},
            onFinishProcess = {}
        )
    }
}
