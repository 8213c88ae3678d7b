/*
 * Shared layout constants as top-level vals. Widths, heights, padding, sizes, radii and elevation
 * use dp, text sizes and line heights use sp, and a few entries are raw Float or Int numbers with
 * no unit. A dp value scales with screen density, while an sp value also follows the user's
 * font-scale setting, which is why text metrics are sp. Nothing here holds state.
 */
package mx.lorneno.library.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val width_1 = 1.dp
/**
 * A fractional dp is valid, and 1.7f.dp keeps the 1.7 value rather than rounding it to a whole dp.
 */
val width_1_7 = 1.7f.dp
val height_40 = 40.dp
val height_42 = 42.dp
val height_56 = 56.dp
val height_72 = 72.dp
val custom_top_app_bar_shadow_elevation = 4.dp
val padding_0 = 0.dp
val padding_4 = 4.dp
val padding_8 = 8.dp
val padding_12 = 12.dp
val padding_14 = 14.dp
val padding_16 = 16.dp
val padding_23 = 23.dp
val padding_24 = 24.dp
val padding_30 = 30.dp
val padding_31 = 31.dp
val padding_32 = 32.dp
val padding_40 = 40.dp
val padding_48 = 48.dp
val padding_50 = 50.dp
val loader_size = 50.dp

val lineHeight_15 = 15.sp
val lineHeight_16 = 16.sp
val lineHeight_18 = 18.sp

val lineHeight_19 = 19.sp
val lineHeight_22 = 22.sp

val lineHeight_24 = 24.sp
val line_height_26 = 26.sp
val line_height_27 = 27.sp
val lineHeight_28 = 28.sp

val text_size_10 = 10.sp
val text_size_12 = 12.sp
val text_size_15 = 15.sp
val text_size_16 = 16.sp
val text_size_17 = 17.sp
val text_size_19 = 19.sp
val text_size_20 = 20.sp
val text_size_22 = 22.sp
val text_size_24 = 24.sp
val text_size_32 = 32.sp

val thickness_2 = 2.dp

val size_0 = 0.dp
val size_1 = 1.dp
val size_16 = 16.dp
val size_20 = 20.dp
val size_24 = 24.dp
val size_40 = 40.dp
val size_80 = 80.dp
val size_288 = 288.dp

val elevation_4 = 4.dp
val radius_2 = 2.dp
val radius_4 = 4.dp
val radius_8 = 8.dp
val radius_10 = 10.dp
val radius_16 = 16.dp

val tap_on_phone_cards_width = 244.dp
val tap_on_phone_cards_height = 28.dp

val target_tap_on_phone_image_size = 150.dp
val pay_with_points_image_size = 80.dp
/**
 * This is a plain Float, not a Dp, so it cannot be passed where a size is expected.
 */
val pay_with_points_weight_space = 1f
val pay_with_plants_button_container_height = 140.dp
val target_toolbar_height = 64.dp
val target_toolbar_height_with_label = 71.dp
val target_toolbar_height_landscape_signature = 60.dp

/**
 * A unitless Int, unlike the dp sizes around it, so it is never scaled by screen density.
 */
val signature_canvas_size_int = 300
/**
 * The stroke widths on this line and on digital_signature_stroke_width are unitless Floats, while
 * the *_stroke_painting values are Dp. Using one in place of the other needs an explicit
 * conversion, such as Density.toPx.
 */
val signature_stroke_width = 6f
val signature_stroke_painting = 4.dp
val target_signature_stroke_painting = 2.dp
val digital_signature_stroke_width = 8f

val signature_icon_size = 140.dp
val signature_icon_landscape_size = 80.dp
val signature_button_landscape_width = 136.dp

/**
 * These weights are declared with an explicit Float type, not as Dp, so they hold bare numbers
 * rather than sizes.
 */
val weight_02f: Float = 0.2f
val weight_1f: Float = 1f

val continue_button_height = 48.dp
val continue_button_padding = 8.dp
