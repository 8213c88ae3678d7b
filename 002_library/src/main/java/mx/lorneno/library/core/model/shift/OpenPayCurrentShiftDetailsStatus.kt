/*
 * A two-value outcome flag, SUCCESS or FAILURE, with no attached data.
 */
package mx.lorneno.library.core.model.shift

enum class OpenPayCurrentShiftDetailsStatus {
	SUCCESS, FAILURE
}
