/*
 * After the sheet has finished hiding, clears the shared show flag and only then runs the optional
 * positive callback.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ConfirmSheetCoroutine(sheetState: SheetState, params: GenericBottomSheetParams) {
    sheetState.hide()
    params.showBottomSheet.value = false
    params.actions.onPositiveButtonPressed?.invoke()
}
