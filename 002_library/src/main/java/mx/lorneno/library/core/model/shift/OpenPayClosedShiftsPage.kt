/*
 * Describes where one page of closed shifts sits within the full result set.
 */
package mx.lorneno.library.core.model.shift

data class OpenPayClosedShiftsPage(
    val number: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int
)
