/*
 * Reuses ChargeRequestMapper's amount and taxes labels, so refund and charge bodies label their
 * figures the same way. Each list holds exactly one entry.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.datasource.remote.model.request.geopagos.AmountDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.BillingInfoDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.ContextDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.DeviceDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.PresentRefundRequestDto
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest

/**
 * Builds the Geopagos present-refund body with the same billing and context shapes as a charge;
 * the refund carries no description.
 */
internal object RefundRequestMapper {

    /**
     * parentRefNumber is copied unchanged. Unlike a charge, no payment method, card bin or
     * externalData is set.
     */
    fun toDto(request: PresentRefundRequest): PresentRefundRequestDto =
        PresentRefundRequestDto(
            billingInfo = BillingInfoDto(
                amounts = listOf(AmountDto(request.amount, ChargeRequestMapper.AMOUNT_LABEL)),
                description = "",
                taxes = listOf(AmountDto(request.taxes, ChargeRequestMapper.TAXES_LABEL))
            ),
            context = ContextDto(DeviceDto(request.deviceSerial)),
            parentRefNumber = request.parentRefNumber
        )
}
