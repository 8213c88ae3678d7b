/*
 * Tracks a charge as idle, processing at a given step, or succeeded with its charge.
 */
package mx.lorneno.library.core.model

/**
 * Idle and Processing use Nothing, so covariance lets them fit any state type.
 */
sealed class OpenPayChargeState<out openPayCharge : OpenPayCharge> {
    object Idle : OpenPayChargeState<Nothing>()
    class Processing(val processingStep: OpenPayProcessingStep) : OpenPayChargeState<Nothing>()
    class Success(val openPayCharge: OpenPayCharge): OpenPayChargeState<OpenPayCharge>()
}
