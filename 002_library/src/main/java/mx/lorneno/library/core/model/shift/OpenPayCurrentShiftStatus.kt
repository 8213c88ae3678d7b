/*
 * A plain SUCCESS-or-FAILURE flag that carries no payload, only which outcome occurred.
 */
package mx.lorneno.library.core.model.shift

enum class OpenPayCurrentShiftStatus {
	SUCCESS, FAILURE
}
