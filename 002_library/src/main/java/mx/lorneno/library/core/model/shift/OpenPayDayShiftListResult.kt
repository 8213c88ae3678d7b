/*
 * Either a Peru list of shift rows or an Other OpenPayClosedShifts value, so a `when` over it is
 * exhaustive.
 */
package mx.lorneno.library.core.model.shift

sealed class OpenPayDayShiftListResult {
	data class Peru(
		val shifts: List<OpenPayDayShiftListItem>
	) : OpenPayDayShiftListResult()

	data class Other(
		val data: OpenPayClosedShifts
	) : OpenPayDayShiftListResult()
}
