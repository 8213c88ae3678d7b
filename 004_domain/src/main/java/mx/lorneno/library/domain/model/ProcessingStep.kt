/*
 * Names four processing steps; their declaration order fixes each ordinal value.
 */
package mx.lorneno.library.domain.model

enum class ProcessingStep {
    PROCESSED_STEP,
    PAY_WITH_POINTS_STEP,
    DIGITAL_SIGN_STEP,
    PAY_WITH_PLANS_STEP
}
