/*
 * On dismissal, runs the optional dismiss callback first, then suspends while the sheet state
 * hides the sheet.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun DismissSheetCoroutine(params: GenericBottomSheetParams, sheetState: SheetState) {
    params.actions.onDismissRequest?.invoke()
    sheetState.hide()
}
