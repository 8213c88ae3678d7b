/*
 * Holds the settings a top app bar is drawn from, with every field defaulted so callers override
 * only what differs.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.ui.model.SmartTopAppBarActions
import mx.lorneno.library.ui.theme.custom_top_app_bar_shadow_elevation

/**
 * Empty slot lambdas draw nothing, and an empty actionsList yields no action buttons.
 */
internal data class SmartGeneralTopAppBarParams(
    val topAppBarModifier: Modifier = Modifier,
    val shadowElevation: Dp = custom_top_app_bar_shadow_elevation,
    @SmartGeneralTopAppBarTitle val title: @Composable () -> Unit = {},
    val actionsList: List<SmartTopAppBarActions> = emptyList(),
    @SmartGeneralTopAppBarNavigationAction val navigationIcon: @Composable () -> Unit = {},
)
