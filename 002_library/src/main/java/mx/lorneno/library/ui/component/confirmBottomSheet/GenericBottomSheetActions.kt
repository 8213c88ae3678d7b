/*
 * Optional callbacks for a bottom sheet; a null callback means that event does nothing.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

data class GenericBottomSheetActions(
    val onPositiveButtonPressed: (() -> Unit)? = null,
    val onNegativeButtonPressed: (() -> Unit)? = null,
    val onDismissRequest: (() -> Unit)? = null
)
