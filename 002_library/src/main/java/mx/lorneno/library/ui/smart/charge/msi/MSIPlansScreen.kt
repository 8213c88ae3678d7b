/*
 * Renders the MSI plan step of a charge as a Compose screen that switches on the view model's UI
 * state. The intro state shows a card to pay now and a card to pay with plans, and the plan
 * selection state shows a list of month options. The finishing and cancelling states draw nothing
 * and only call the matching callback. Every user action leaves through a callback; the only local
 * state is the month count held by the selection content. The caller owns the exit confirmation
 * sheet's visibility through a MutableState. Paying without plans is reported as
 * onPlanSelected(0), while the selection list only ever reports non-zero month counts.
 */
package mx.lorneno.library.ui.smart.charge.msi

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerButton
import mx.lorneno.library.ui.component.CustomerPaymentType
import mx.lorneno.library.ui.component.CustomerTotalAmountComponent
import mx.lorneno.library.ui.component.SmartMSIOptionSelectionComponent
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheet
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheetActions
import mx.lorneno.library.ui.component.confirmBottomSheet.GenericBottomSheetParams
import mx.lorneno.library.ui.theme.bentonMediumHeaderTextStyle
import mx.lorneno.library.ui.theme.padding_12
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.weight_1f
import mx.lorneno.library.ui.util.formatStringWithCommaAndDecimals

/**
 * Entry composable that chooses what to show from uiState and always adds the exit confirmation
 * sheet on top. The amount is a raw string that is formatted only where it is displayed.
 */
@Composable
fun MSIPlansScreen(
    uiState: MSIPlansViewModel.MSIPlansUiState,
    amount: String,
    plans: ArrayList<Int>,
    isCloseConfirmationVisible: MutableState<Boolean>,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onPayWithPlansSelected: (ArrayList<Int>) -> Unit,
    onPlanSelected: (Int) -> Unit,
    onFinishProcess: (MSIPlanModel) -> Unit,
    onConfirmCancel: () -> Unit,
    onDismissCloseConfirmation: () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // Sets white system bars with dark icons; this runs again on every composition of the screen.
    systemUiController.setSystemBarsColor(
        color = Color.White,
        darkIcons = true
    )
    // Passing false disables this handler, so it never intercepts back presses; the empty lambda
    // never runs and back goes to whatever handler is below it.
    BackHandler(false) {
        // Do nothing
    }
    when (uiState) {
        MSIPlansViewModel.MSIPlansUiState.Intro -> {
            // The pay-without-plans card is wired to onPlanSelected(0), so a month count of 0
            // tells the caller that no plan was chosen.
            showIntroScreen(
                cancelProcess,
                { onPlanSelected.invoke(0) },
                plans,
                amount,
                onPayWithPlansSelected
            )
        }

        is MSIPlansViewModel.MSIPlansUiState.PlanSelection -> {
            // The plans come from the PlanSelection state rather than from the plans parameter.
            // Passing null means no earlier choice is preselected.
            showPlanSelectionScreen(
                onBackPressedAction,
                cancelProcess,
                uiState.plans,
                amount,
                null,
                onPlanSelected
            )
        }

        is MSIPlansViewModel.MSIPlansUiState.FinishProcess -> {
            // Nothing is drawn for this state; the chosen plan is handed to the caller once when
            // this branch enters composition.
            LaunchedEffect(uiState) {
                onFinishProcess.invoke(uiState.selectedPlan)
            }
        }

        MSIPlansViewModel.MSIPlansUiState.CancelSale -> {
            // Like FinishProcess, this state only hands control back to the caller and draws
            // nothing.
            LaunchedEffect(uiState) {
                cancelProcess.invoke()
            }
        }
    }
    // The sheet is composed in every state and shows only while isCloseConfirmationVisible is
    // true. The confirm action calls onConfirmCancel, and both other actions call
    // onDismissCloseConfirmation.
    GenericBottomSheet(
        GenericBottomSheetParams(
            title = R.string.warning_exit_process_in_charge_title,
            subtitle = R.string.warning_exit_process_in_charge_subtitle,
            positiveButtonText = R.string.warning_exit_process_in_charge_exit,
            negativeButtonText = R.string.warning_exit_process_in_charge_cancel,
            showBottomSheet = isCloseConfirmationVisible,
            backgroundColor = Color.White,
            titleColor = Color.Black,
            actions = GenericBottomSheetActions(
                onConfirmCancel,
                onDismissCloseConfirmation,
                onDismissCloseConfirmation
            )
        )
    )
}

/**
 * Initial screen of pay with plans component.
 *
 * @param cancelProcess onCancel action
 * @param onPayWithoutPlansSelected action to pay without plans
 * @param plans List of plans
 * @param amount or total amount
 * @param onPayWithPlansSelected action to proceed to the plan selection. Returns ArrayList<Integer> with available plans.
 */
@Composable
private fun showIntroScreen(
    cancelProcess: () -> Unit,
    onPayWithoutPlansSelected: () -> Unit,
    plans: ArrayList<Int>,
    amount: String,
    onPayWithPlansSelected: (ArrayList<Int>) -> Unit
) {
    // The Scaffold's inner padding is passed to the content so that it starts below the top bar.
    // The pay-with-plans action is wrapped so the caller gets back the same plans list this screen
    // was given.
    Scaffold(
        topBar = {
            MSIPlansIntroTopBar(cancelProcess).Content()
        },
        content = {
            showIntroContent(
                modifier = Modifier.padding(it),
                amount = amount,
                plans = plans,
                onPayWithoutPlansSelected = onPayWithoutPlansSelected,
                onPayWithPlansSelected = { onPayWithPlansSelected.invoke(plans) }
            )
        }
    )
}

/**
 * Plan selection screen of pay with plans component.
 *
 * @param onBackPressedAction Back action to return to the intro component screen.
 * @param cancelProcess Cancel action
 * @param plans List of plans to select
 * @param amount Total amount
 * @param selectedPlan currently selected plan.
 * @param onPlanSelected action triggered when plan has been confirmed
 */
@Composable
private fun showPlanSelectionScreen(
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    plans: ArrayList<Int>,
    amount: String,
    selectedPlan: MSIPlanModel? = null,
    onPlanSelected: (Int) -> Unit,
) {
    // The selection top bar gets both the cancel action and the back action, which returns to the
    // intro.
    Scaffold(
        topBar = {
            MSIPlansSelectionTopBar(cancelProcess, onBackPressedAction).Content()
        },
        content = {
            showPlanSelectionContent(
                Modifier.padding(it),
                amount,
                plans,
                selectedPlan,
                onPlanSelected
            )
        }
    )
}

/**
 * Plan selection screen content
 *
 * @param modifier Compose modifier
 * @param amount Total amount
 * @param plans List of available plans
 * @param onPlanSelected action triggered when plan has been confirmed
 */
@Composable
fun showPlanSelectionContent(
    modifier: Modifier,
    amount: String,
    plans: ArrayList<Int>,
    selectedPlan: MSIPlanModel? = null,
    onPlanSelected: (Int) -> Unit,
) {
    // This holds the chosen month count. A value of 0 means
    // nothing is chosen yet. remember keeps the value across recompositions, but it resets to 0
    // when this content leaves composition.
    val selectedMonths = remember {
        mutableStateOf(0)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Banner with the total amount formatted for display; the raw amount is also passed on to
        // the option component further down.
        CustomerTotalAmountComponent(
            stringResource(R.string.pay_with_plans_plan_selection_banner),
            amount.formatStringWithCommaAndDecimals(),
            true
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
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.pay_with_plans_plan_selection_title),
                modifier = Modifier
                    .padding(vertical = padding_8),
                textAlign = TextAlign.Start,
                style = bentonMediumHeaderTextStyle
            )
            // Builds one label per plan from the option template, in the same order as plans. The
            // labels are rebuilt on every composition.
            val localizedPlans = ArrayList<String>()
            plans.forEach { plan ->
                localizedPlans.add(
                    stringResource(
                        R.string.pay_with_plans_plan_selection_option,
                        plan.toString()
                    )
                )
            }
            // Formats the selected plan's monthly frequency with the same template as the options.
            // When selectedPlan is null, Kotlin's nullable toString makes the argument the text
            // "null".
            val initialOptionLabel = stringResource(
                R.string.pay_with_plans_plan_selection_option,
                selectedPlan?.monthlyFrequency.toString()
            )
            // The selection callback recovers the month count from the label text by parsing the
            // part before the first space. For example, a label starting "6 " gives 6. This
            // requires every option label to begin with its number followed by a space; otherwise
            // Integer.parseInt throws NumberFormatException.
            SmartMSIOptionSelectionComponent(
                modifier = Modifier.padding(top = padding_8),
                options = localizedPlans,
                enabled = true,
                initialOption = initialOptionLabel,
                onOptionSelected = { optionSelected: String ->
                    selectedMonths.value =
                        Integer.parseInt(optionSelected.split(" ")[0])
                },
                label = amount
            )
            // The weighted spacer takes the leftover height, so the button is pushed to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(weight_1f))
            // The button stays disabled until a non-zero month count is stored. A click reports
            // that count, which is why the selection path never sends 0.
            CustomerButton(
                enabled = selectedMonths.value != 0,
                onContinuePressAction = { onPlanSelected.invoke(selectedMonths.value) },
            )
        }
    }
}

/**
 * Intro screen content.
 *
 * @param modifier Compose modifier
 * @param amount Total amount.
 * @param plans List of available plans.
 * @param onPayWithoutPlansSelected action to pay without plans.
 * @param onPayWithPlansSelected action to go to plan selection screen.
 */
@Composable
internal fun showIntroContent(
    modifier: Modifier,
    amount: String,
    plans: ArrayList<Int>,
    onPayWithoutPlansSelected: () -> Unit,
    onPayWithPlansSelected: () -> Unit,
) {
    // Joins every plan except the last one, so that the last can be placed separately in the
    // subtitle. For example, [3, 6, 9, 12] gives "3, 6, 9" plus 12. An empty list makes subList(0,
    // -1) throw, so at least one plan is required.
    val labelPlans = plans.subList(0, plans.size - 1).joinToString(", ")
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = padding_16,
                top = padding_16,
                end = padding_16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.pay_with_plans_intro_title),
            modifier = Modifier
                .padding(top = padding_16),
            textAlign = TextAlign.Start,
            style = bentonMediumHeaderTextStyle
        )

        // Card for paying the full amount at once; its click reaches onPlanSelected(0) through the
        // intro wiring.
        CustomerPaymentType(
            modifier = Modifier
                .padding(top = padding_12),
            cardTitle = stringResource(R.string.pay_with_plans_intro_without_msi_card_title),
            cardSubtitle = stringResource(
                R.string.pay_with_plans_intro_without_msi_card_subtitle,
                amount.formatStringWithCommaAndDecimals()
            ),
            onPressAction = {
                onPayWithoutPlansSelected.invoke()
            }
        )
        // The divider separates the single-payment card from the plans card.
        HorizontalDivider()
        // Card that leads to plan selection. Its subtitle depends on how many plans are offered.
        CustomerPaymentType(
            modifier = Modifier
                .padding(top = padding_8),
            cardTitle = stringResource(R.string.pay_with_plans_intro_with_msi_card_title),
            cardSubtitle = if (plans.size == 1) {
                // With exactly one plan, only plans[0] is shown, using the one-plan wording.
                stringResource(
                    R.string.pay_with_plans_intro_with_msi_card_only_plan_subtitle,
                    plans[0]
                )
            } else {
                // With several plans, the joined list of all but the last plan and the last plan
                // fill the two arguments of the subtitle.
                stringResource(
                    R.string.pay_with_plans_intro_with_msi_card_subtitle,
                    labelPlans,
                    plans.last()
                )
            },
            onPressAction = {
                onPayWithPlansSelected.invoke()
            }
        )
    }
}
