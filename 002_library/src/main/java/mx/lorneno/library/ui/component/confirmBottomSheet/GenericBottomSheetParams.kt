package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.background_dark_blue
import mx.lorneno.library.ui.theme.color_status_orange
import mx.lorneno.library.ui.theme.dark_grey
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.white

/**
 * Parameters to customize the confirm bottom sheet.
 */
data class GenericBottomSheetParams(
    @StringRes val title: Int? = null,
    @StringRes val subtitle: Int? = null,
    val formattedText: String? = null,
    @StringRes val positiveButtonText: Int? = null,
    @StringRes val negativeButtonText: Int? = null,
    @DrawableRes val iconResId: Int = R.drawable.ic_communication_and_multimedia_warning,
    val iconTintColor: Color = color_status_orange,
    val showBottomSheet: MutableState<Boolean>,
    val backgroundColor: Color = white,
    val containerColor: Color = background_dark_blue,
    val titleFontFamily: FontFamily = FontFamily(
        Font(R.font.benton_sans_bbva_medium)
    ),
    val subtitleFontFamily: FontFamily = FontFamily(
        Font(R.font.benton_sans_bbva_book)
    ),
    val titleColor: Color = Color.Black,
    val subtitleColor: Color = dark_grey,
    val actions: GenericBottomSheetActions,
    val horizontalPadding: Dp = padding_16
)
