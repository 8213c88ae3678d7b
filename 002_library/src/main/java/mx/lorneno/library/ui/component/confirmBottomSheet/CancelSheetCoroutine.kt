/*
 * Mirrors the confirm path: hides the sheet, clears the shared show flag, then runs the optional
 * negative callback.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun CancelSheetCoroutine(sheetState: SheetState, params: GenericBottomSheetParams) {
    sheetState.hide()
    params.showBottomSheet.value = false
    params.actions.onNegativeButtonPressed?.invoke()
}
