package mx.lorneno.library.ui.smart.payWithPoints

/**
 * Representation of user actions on [SmartPaymentPointsScreen] composable.
 *
 * @property onCloseIconPressed Pressing close icon action.
 * @property onPositiveActionPressed Positive bottom sheet action.
 * @property onNegativeActionPressed Negative bottom sheet action.
 * @property onBottomSheetPositivePressed Positive bottom sheet action.
 */
data class SmartPaymentPointsActions(
    val onCloseIconPressed: () -> Unit = {},
    val onPositiveActionPressed: () -> Unit = {},
    val onNegativeActionPressed: () -> Unit = {},
    val onBottomSheetPositivePressed: () -> Unit = {}
)
