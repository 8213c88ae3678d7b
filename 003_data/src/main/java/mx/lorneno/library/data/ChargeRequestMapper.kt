package mx.lorneno.library.data

import mx.lorneno.library.data.datasource.remote.model.request.geopagos.AmountDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.BillingInfoDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.CardDataDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.ContextDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.DeviceDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.PaymentMethodDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.PresentChargeRequestDto
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest

/**
 * Builds the Geopagos present-charge body: one amount and one tax entry, the device serial as
 * context and the card bin as payment method. No external data is sent.
 */
internal object ChargeRequestMapper {

    const val AMOUNT_LABEL = "amount"
    const val TAXES_LABEL = "taxes"

    fun toDto(request: PresentChargeRequest): PresentChargeRequestDto =
        PresentChargeRequestDto(
            billingInfo = BillingInfoDto(
                amounts = listOf(AmountDto(request.amount, AMOUNT_LABEL)),
                description = request.description,
                taxes = listOf(AmountDto(request.taxes, TAXES_LABEL))
            ),
            context = ContextDto(DeviceDto(request.deviceSerial)),
            externalData = "",
            paymentMethod = PaymentMethodDto(CardDataDto(request.cardBin))
        )
}
