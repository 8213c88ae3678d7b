/*
 * Describes one line for the printer: its text, its size and its alignment, which is left by
 * default.
 */
package mx.lorneno.library.core.model.smart.request

import androidx.annotation.IntRange

data class OpenpayPrinterLineRequest(
    val text: String,
    @IntRange(from = 15, to = 30) val textSize: Int = 15,
    val alignment: OpenpayLineAlignment = OpenpayLineAlignment.LEFT
)
