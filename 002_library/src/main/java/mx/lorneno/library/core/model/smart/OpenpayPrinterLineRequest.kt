/*
 * Holds one line of text to print, with its size and alignment.
 */
package mx.lorneno.library.core.model.smart

import androidx.annotation.IntRange

data class OpenpayPrinterLineRequest(
    val text: String,
    @IntRange(from = 15, to = 30) val textSize: Int = 15,
    val alignment: OpenpayLineAlignment = OpenpayLineAlignment.LEFT,
)
