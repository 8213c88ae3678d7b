/*
 * Builds a center-aligned Material 3 top app bar. The title and navigation icon come straight from
 * params, a shadow is added to the caller's modifier, and the actions slot passes all of params to
 * TopAppBarActionsContent.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SmartGeneralTopAppBar(
    params: SmartGeneralTopAppBarParams = SmartGeneralTopAppBarParams(),
    backgroundColor: Color = MaterialTheme.colorScheme.background
) {
    // Both shadow colors come from the theme's primary color, not from params.
    val topAppBarModifier = params.topAppBarModifier.shadow(
        elevation = params.shadowElevation,
        ambientColor = MaterialTheme.colorScheme.primary,
        spotColor = MaterialTheme.colorScheme.primary
    )
    // Only the container color is overridden, so the other bar colors keep their TopAppBarDefaults
    // values.
    val topAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = backgroundColor
    )
    CenterAlignedTopAppBar(
        title = params.title,
        modifier = topAppBarModifier,
        navigationIcon = params.navigationIcon,
        actions = {
            TopAppBarActionsContent(params = params)(this)
        },
        colors = topAppBarColors
    )
}
