/*
 * Where a PrinterLineRequest places its text on the printed line.
 */
package mx.lorneno.library.domain.model.smart.request

enum class LineAlignment {
    LEFT,
    CENTER,
    RIGHT
}
