/*
 * Asks for the charge of a card-present sale. The Geopagos request, the device and the card BIN
 * are built into one request by controller.buildPresentCharRequest. That request goes to
 * requestChargeUseCase, and its PaymentConfirmation result is returned unchanged.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.reader.SDKDevice

import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.usecase.geopagos.RequestChargeUseCase
import mx.lorneno.library.domain.util.Result

internal class PaymentResult(
    private val controller: GeopagosController,
    private val chargeRequest: ChargeRequest,
    private val sdkDevice: SDKDevice,
    private val cardBin: String
) {
    suspend operator fun invoke(): Result<PaymentConfirmation> {
        // chargeRequest must be a GeopagosChargeRequest, or the cast throws ClassCastException.
        return controller.requestChargeUseCase(
            controller.buildPresentCharRequest(
                chargeRequest as GeopagosChargeRequest,
                sdkDevice,
                cardBin
            )
        )
    }
}
