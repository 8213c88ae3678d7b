/*
 * Back-arrow navigation action for the top app bar: an IconButton that calls onBackPressed on
 * click and draws the back icon with the given vector and tint.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.background_dark_blue

@SmartGeneralTopAppBarNavigationAction
@Composable
fun SmartGeneralTopAppBarBackAction(
    modifier: Modifier = Modifier,
    imageVector: ImageVector = ImageVector.vectorResource(R.drawable.ic_back_arrow),
    iconTint: Color = background_dark_blue,
    onBackPressed: () -> Unit,
) {
    // The caller's modifier applies to the button, which is the whole touch target, not to the
    // icon alone.
    IconButton(
        onClick = onBackPressed,
        modifier = modifier
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = stringResource(R.string.menu_item_back_description),
            tint = iconTint
        )
    }
}
