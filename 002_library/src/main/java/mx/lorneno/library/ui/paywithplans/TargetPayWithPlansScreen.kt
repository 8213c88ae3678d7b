/*
 * Renders the pay-with-plans flow as a Compose screen that picks its content from the PlansUiState
 * it is given: Intro shows a confirm dialog over a blue backdrop, PlanSelection shows a scaffold
 * with a month-count list and a pay button, and FinishProcess redraws one of those two as a
 * backdrop and then hands the selected plan to onFinishProcess. User actions never change state
 * here. They only call the callbacks, so the caller must supply a new uiState to move between
 * screens. Two pieces of remembered state tie the parts together: a flag that records a cancel
 * made from the plan list, and the chosen month count that the option list writes and the pay
 * button reads.
 */
package mx.lorneno.library.ui.paywithplans

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCenteredConfirmDialog
import mx.lorneno.library.ui.component.TargetInfoBox
import mx.lorneno.library.ui.component.TargetOptionSelectionComponent
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.bbva_blue_background
import mx.lorneno.library.ui.theme.bentonMediumTargetButtonComponentTextStyle
import mx.lorneno.library.ui.theme.bentonBookTargetHeaderTextStyle
import mx.lorneno.library.ui.theme.LocalExtraColors
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_24
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.pay_with_plants_button_container_height
import mx.lorneno.library.ui.theme.target_dark_screen_bg
import mx.lorneno.library.ui.theme.target_light_text_color

/**
 * The plans parameter is used only by the Intro callback. PlanSelection and FinishProcess draw the
 * list from uiState.plans instead.
 */
@Composable
internal fun TargetPayWithPlansScreen(
    uiState: PayWithPlansViewModel.PlansUiState,
    plans: ArrayList<Int>,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    onPayWithPlansSelected: (ArrayList<Int>) -> Unit,
    onPlanSelected: (Int) -> Unit,
    onFinishProcess: (PlanModel) -> Unit
) {
    // Remembered at the top of the screen, so it keeps its value while uiState moves between
    // branches. It becomes true only through the plan-list cancel wrapper below, and it is read
    // only in the FinishProcess branch.
    val isCancellingInPlanSelection = remember { mutableStateOf(false) }
    // Shared by every branch, and each branch sets its own system bar colors on every composition.
    val systemUiController = rememberSystemUiController()
    when (uiState) {

        // Wraps the outer plans list so the confirm action reports the full set of offered month
        // counts, for example [3, 6, 9, 12].
        PayWithPlansViewModel.PlansUiState.Intro -> {
            ShowTargetInitContent(
                systemUiController = systemUiController,
                onPayWithPlansSelected = { onPayWithPlansSelected(plans) },
                cancelProcess = cancelProcess
            )
        }

        is PayWithPlansViewModel.PlansUiState.PlanSelection -> {
            // The cancel wrapper sets the flag before calling cancelProcess. The flag is therefore
            // already true when any FinishProcess state that the cancel leads to is composed.
            showPlanSelection(
                systemUiController = systemUiController,
                onBackPressedAction = onBackPressedAction,
                cancelProcess = {
                    isCancellingInPlanSelection.value = true
                    cancelProcess()
                },
                plans = uiState.plans,
                onPlanSelected = onPlanSelected
            )
        }

        is PayWithPlansViewModel.PlansUiState.FinishProcess -> {
            // With a monthly frequency of 0, the flag picks the backdrop. True redraws the plan
            // list the cancel came from. False redraws the intro dialog with no-op callbacks, so
            // it cannot be confirmed or cancelled a second time.
            if (uiState.selectedPlan.monthlyFrequency == 0) {
                if (isCancellingInPlanSelection.value) showPlanSelection(
                    systemUiController = systemUiController,
                    onBackPressedAction = onBackPressedAction,
                    cancelProcess = cancelProcess,
                    plans = uiState.plans,
                    model = uiState.selectedPlan,
                    onPlanSelected = { }
                ) else ShowTargetInitContent(
                    systemUiController = systemUiController,
                    onPayWithPlansSelected = { },
                    cancelProcess = { }
                )
            } else {
                // A non-zero frequency keeps the plan list on screen with the model passed in.
                // With monthlyFrequency 3, the preselected option is the text built from "3". The
                // no-op onPlanSelected means the pay button cannot submit again.
                showPlanSelection(
                    systemUiController = systemUiController,
                    onBackPressedAction = onBackPressedAction,
                    cancelProcess = cancelProcess,
                    plans = uiState.plans,
                    model = uiState.selectedPlan,
                    onPlanSelected = { }
                )
            }
            // Launched after the backdrop is emitted. It runs once per state, not every time
            // this branch recomposes.
            LaunchedEffect(uiState) {
                onFinishProcess(uiState.selectedPlan)
            }
        }
    }
}

/**
 * Colors the system bars with light icons to match the blue backdrop, then centers the confirm
 * dialog. Confirm and cancel are forwarded unchanged.
 */
@Composable
fun ShowTargetInitContent(
    systemUiController: SystemUiController,
    onPayWithPlansSelected: () -> Unit,
    cancelProcess: () -> Unit
) {
    systemUiController.setSystemBarsColor(
        color = bbva_blue_background,
        darkIcons = false
    )

    // The empty handler consumes system back presses, so back does nothing while the dialog is
    // shown.
    BackHandler(onBack = {})

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = bbva_blue_background),
        contentAlignment = Alignment.Center
    ) {

        TargetCenteredConfirmDialog(
            message = stringResource(id = R.string.title_pay_plans_alert),
            onPositiveOptionSelected = { onPayWithPlansSelected() },
            onNegativeOptionSelected = { cancelProcess() }
        )
    }
}

/**
 * The model is null when called from PlanSelection and set when called from FinishProcess, where
 * it only drives which option is shown as selected.
 */
@Composable
private fun showPlanSelection(
    systemUiController: SystemUiController,
    onBackPressedAction: () -> Unit,
    cancelProcess: () -> Unit,
    plans: ArrayList<Int>,
    model: PlanModel? = null,
    onPlanSelected: (Int) -> Unit
) {

    // Read once and reused for the bar icons and the pay button, so both follow the system setting
    // rather than the theme argument.
    val isDarkMode = isSystemInDarkTheme()

    // Dark icons are requested only in light mode, keeping them readable against the screen
    // background.
    systemUiController.setSystemBarsColor(
        color = LocalExtraColors.current.screenBackground,
        darkIcons = !isDarkMode
    )

    // Starts at 0 and changes only when an option is tapped. A preselected model does not update
    // it, so pressing pay before any tap sends 0. Each call site that shows the plan list gets its
    // own copy.
    val selectedPlanValue = remember { mutableStateOf(0) }

    // Unlike the intro dialog, back is passed on to the caller here.
    BackHandler(onBack = { onBackPressedAction() })

    Scaffold(
        topBar = {
            TargetTopBarLambda {
                // The top bar's action is the cancel path. From PlanSelection it arrives wrapped,
                // so it also sets the cancel flag.
                cancelProcess()
            }.Content()
        },
        content = {
            showPlanOptions(
                modifier = Modifier.padding(it),
                list = plans,
                model = model,
                selectedPlanValue = selectedPlanValue
            )
        },
        bottomBar = {
            showPayButton(
                darkTheme = isDarkMode,
                selectedPlanValue = selectedPlanValue,
                onPlanSelected = {
                    onPlanSelected(it)
                }
            )
        }
    )
}

/**
 * The value is read inside onClick, so the click sends the month count selected at press time, not
 * the one present when the button was composed.
 */
@Composable
internal fun showPayButton(
    darkTheme: Boolean,
    selectedPlanValue: MutableState<Int>,
    onPlanSelected: (Int) -> Unit
) {
    // The card has rounded top corners only and swaps its container and button colors by theme, so
    // the button always contrasts with the card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(pay_with_plants_button_container_height),
        shape = RoundedCornerShape(
            topStart = padding_16, topEnd = padding_16
        ),
        colors = CardDefaults.cardColors(
            containerColor = if (darkTheme) target_dark_screen_bg else Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = padding_8),
        content = {

            Button(
                modifier = Modifier.padding(all = padding_16),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (darkTheme) Color.White else target_light_text_color,
                    contentColor = if (darkTheme) target_dark_screen_bg else Color.White
                ),
                onClick = { onPlanSelected(selectedPlanValue.value) },
                content = {
                    Text(
                        text = stringResource(id = R.string.title_pay_plans_modal),
                        textAlign = TextAlign.Center,
                        style = bentonMediumTargetButtonComponentTextStyle
                    )
                }
            )
        }
    )
}

/**
 * Each month count is formatted with the plans_pay_plans_modal string, and a tap is turned back
 * into a number by splitting on spaces and parsing the first piece. The string format must
 * therefore begin with the number followed by a space: "6 …" yields 6, and any other leading text
 * makes toInt throw. When the model is null, the selected text is built from the string "null".
 */
@Composable
private fun showPlanOptions(
    modifier: Modifier,
    list: ArrayList<Int>,
    model: PlanModel? = null,
    selectedPlanValue: MutableState<Int>
) {
    // Uses white in dark mode and the light text color otherwise, matching the pay button's
    // colors.
    val titleTextColor = if (isSystemInDarkTheme()) Color.White else target_light_text_color

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = padding_16,
                vertical = padding_24
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(id = R.string.subtitle_pay_plans_modal),
                color = titleTextColor,
                textAlign = TextAlign.Start,
                style = bentonBookTargetHeaderTextStyle
            )

            TargetOptionSelectionComponent(
                modifier = Modifier.padding(top = padding_8),
                options = list.map { stringResource(id = R.string.plans_pay_plans_modal, "$it") },
                initialOption = stringResource(
                    id = R.string.plans_pay_plans_modal,
                    "${model?.monthlyFrequency}"
                ),
                onOptionSelected = { optionSelected ->
                    // The option text starts with the number of months
                    val selection = optionSelected.split(" ")
                    selectedPlanValue.value = selection[0].toInt()
                }
            )

            TargetInfoBox(
                modifier = Modifier.padding(top = padding_8)
            )
        }
    )
}

/**
 * Previews the Intro state, which shows only the blue backdrop with the confirm dialog.
 */
@Preview
@Composable
fun TargetPayWithPlansScreenIntroPreview() {
    OpenPayTargetTheme(
        darkTheme = false,
        content = {
            TargetPayWithPlansScreen(
                uiState = PayWithPlansViewModel.PlansUiState.Intro,
                plans = arrayListOf(3, 6, 9, 12),
                onBackPressedAction = { },
                cancelProcess = { },
                onPayWithPlansSelected = { },
                onPlanSelected = { },
                onFinishProcess = { }
            )
        }
    )
}

@Preview
@Composable
fun TargetPayWithPlansScreenPlanSelectionLightModePreview() {
    OpenPayTargetTheme(
        darkTheme = false,
        content = {
            TargetPayWithPlansScreen(
                uiState = PayWithPlansViewModel.PlansUiState.PlanSelection(
                    arrayListOf(3, 6, 9, 12)
                ),
                plans = arrayListOf(3, 6, 9, 12),
                onBackPressedAction = { },
                cancelProcess = { },
                onPayWithPlansSelected = { },
                onPlanSelected = { },
                onFinishProcess = { }
            )
        }
    )
}

/**
 * The night uiMode makes isSystemInDarkTheme return true, so the bar, title and button colors take
 * their dark branches even though the theme is passed darkTheme = false.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetPayWithPlansScreenPlanSelectionDarkModePreview() {
    OpenPayTargetTheme(
        darkTheme = false,
        content = {
            TargetPayWithPlansScreen(
                uiState = PayWithPlansViewModel.PlansUiState.PlanSelection(
                    arrayListOf(3, 6, 9, 12)
                ),
                plans = arrayListOf(3, 6, 9, 12),
                onBackPressedAction = { },
                cancelProcess = { },
                onPayWithPlansSelected = { },
                onPlanSelected = { },
                onFinishProcess = { }
            )
        }
    )
}

/**
 * monthlyFrequency 3 takes the non-zero branch, so the preview shows the plan list with the option
 * built from "3" preselected, and the no-op onFinishProcess is called during composition.
 */
@Preview
@Composable
fun TargetPayWithPlansScreenFinishProcessLightModePreview() {
    OpenPayTargetTheme(
        darkTheme = false,
        content = {
            TargetPayWithPlansScreen(
                uiState = PayWithPlansViewModel.PlansUiState.FinishProcess(
                    plans = arrayListOf(3, 6, 9, 12),
                    selectedPlan = PlanModel(
                        monthlyFrequency = 3,
                        fee = 1
                    )
                ),
                plans = arrayListOf(3, 6, 9, 12),
                onBackPressedAction = { },
                cancelProcess = { },
                onPayWithPlansSelected = { },
                onPlanSelected = { },
                onFinishProcess = { }
            )
        }
    )
}

/**
 * Same finish state as the light preview, rendered under the night uiMode so the dark branches of
 * the theme checks are shown.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TargetPayWithPlansScreenFinishProcessDarkModePreview() {
    OpenPayTargetTheme(
        darkTheme = false,
        content = {
            TargetPayWithPlansScreen(
                uiState = PayWithPlansViewModel.PlansUiState.FinishProcess(
                    plans = arrayListOf(3, 6, 9, 12),
                    selectedPlan = PlanModel(
                        monthlyFrequency = 3,
                        fee = 1
                    )
                ),
                plans = arrayListOf(3, 6, 9, 12),
                onBackPressedAction = { },
                cancelProcess = { },
                onPayWithPlansSelected = { },
                onPlanSelected = { },
                onFinishProcess = { }
            )
        }
    )
}
