package mx.lorneno.library.domain.usecase.eglobal

/**
 * The name the card-present refund flows use for ExecuteRefundChargeUseCase.
 */
typealias RefundChargeUseCase = ExecuteRefundChargeUseCase
