/*
 * Converts the public link filter into the domain filter used by the library's lower layers.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkFilter

fun OpenPayPaymentLinkFilter.mapToLibraryModel(): PaymentLinkFilter =
    PaymentLinkFilter(
        startDate = startDate,
        endDate = endDate,
        nameOrLastName = nameOrLastName,
        status = status.mapToDomainStatusFilterList(),
        limit = limit,
        offset = offset,
        serial = serial
    )
