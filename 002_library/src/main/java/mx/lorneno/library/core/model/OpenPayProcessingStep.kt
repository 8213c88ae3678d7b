/*
 * Sealed singleton steps, letting a when over them be exhaustive without else.
 */
package mx.lorneno.library.core.model

sealed class OpenPayProcessingStep {
    object PayWithPlans: OpenPayProcessingStep()

    object RequireDigitalSign: OpenPayProcessingStep()

    object PayWithPoints: OpenPayProcessingStep()
}
