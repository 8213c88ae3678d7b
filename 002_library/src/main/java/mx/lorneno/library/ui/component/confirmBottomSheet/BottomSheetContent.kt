/*
 * Renders a confirm/cancel bottom sheet whose buttons drive a sheet state from a coroutine scope
 * the caller supplies. renderSheetContent gives SheetContent a copy of the stored params with new
 * actions. The positive button launches ConfirmSheetCoroutine and the negative one launches
 * CancelSheetCoroutine, and both receive the original params and sheet state held by the instance.
 * Because renderSheetContent is a member extension on ColumnScope, callers need this instance and
 * a ColumnScope receiver in scope together.
 */
package mx.lorneno.library.ui.component.confirmBottomSheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetContent(
    val params: GenericBottomSheetParams,
    private val scope: CoroutineScope,
    private val sheetState: SheetState
) {
    /**
     * These private helpers take scope, state and params as arguments instead of reading the
     * instance's fields.
     */
    companion object {
        /**
         * Each press starts a new coroutine in the scope and returns at once, so the work lives
         * only as long as that scope does.
         */
        private fun confirmSheet(
            scope: CoroutineScope,
            sheetState: SheetState,
            params: GenericBottomSheetParams
        ) {
            scope.launch {
                ConfirmSheetCoroutine(
                    sheetState = sheetState,
                    params = params
                )
            }
        }

        private fun cancelSheet(
            scope: CoroutineScope,
            sheetState: SheetState,
            params: GenericBottomSheetParams
        ) {
            scope.launch {
                CancelSheetCoroutine(
                    sheetState = sheetState,
                    params = params
                )
            }
        }
    }

    // Renders the sheet with the given params, replacing its actions with ones driven by the sheet state.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.renderSheetContent() {
        // Every field except actions is copied one by one, so a field added to
        // GenericBottomSheetParams must also be added here, or SheetContent will not see the
        // caller's value.
        SheetContent(
            params = GenericBottomSheetParams(
                title = params.title,
                subtitle = params.subtitle,
                formattedText = params.formattedText,
                positiveButtonText = params.positiveButtonText,
                negativeButtonText = params.negativeButtonText,
                iconResId = params.iconResId,
                iconTintColor = params.iconTintColor,
                showBottomSheet = params.showBottomSheet,
                backgroundColor = params.backgroundColor,
                containerColor = params.containerColor,
                titleFontFamily = params.titleFontFamily,
                subtitleFontFamily = params.subtitleFontFamily,
                titleColor = params.titleColor,
                subtitleColor = params.subtitleColor,
                actions = GenericBottomSheetActions(
                    onPositiveButtonPressed = {
                        confirmSheet(
                            scope = scope,
                            sheetState = sheetState,
                            params = params
                        )
                    },
                    onNegativeButtonPressed = {
                        cancelSheet(
                            scope = scope,
                            sheetState = sheetState,
                            params = params
                        )
                    }
                ),
                horizontalPadding = params.horizontalPadding
            )
        )
    }
}
