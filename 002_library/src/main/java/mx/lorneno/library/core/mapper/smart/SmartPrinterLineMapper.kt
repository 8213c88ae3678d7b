/*
 * Turns a library printer line request into the domain request, copying text and size and
 * translating the alignment enum.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.request.OpenpayLineAlignment
import mx.lorneno.library.core.model.smart.request.OpenpayPrinterLineRequest
import mx.lorneno.library.domain.model.smart.request.LineAlignment
import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest

internal fun OpenpayPrinterLineRequest.mapToDomainModel(): PrinterLineRequest {
    return PrinterLineRequest(
        text = this.text,
        textSize = this.textSize,
        alignment = when (this.alignment) {
            OpenpayLineAlignment.LEFT -> LineAlignment.LEFT
            OpenpayLineAlignment.CENTER -> LineAlignment.CENTER
            OpenpayLineAlignment.RIGHT -> LineAlignment.RIGHT
        },
    )
}
