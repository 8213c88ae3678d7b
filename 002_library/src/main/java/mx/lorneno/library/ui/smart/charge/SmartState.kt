/*
 * Holds which step of the smart charge flow has started, starting as Processing.
 */
package mx.lorneno.library.ui.smart.charge

data class SmartState(
    val startedFlow: FlowType = FlowType.Processing
)
