package mx.lorneno.library.domain.model.smart.request

/**
 * One line of text for the terminal printer.
 */
data class PrinterLineRequest(
    val text: String,
    val textSize: Int,
    val alignment: LineAlignment
)
