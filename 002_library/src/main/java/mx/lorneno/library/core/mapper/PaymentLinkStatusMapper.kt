/*
 * Converts payment link statuses both ways between the library and domain enums, and turns an
 * optional list of library statuses into a domain list for filtering.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayPaymentLinkStatus
import mx.lorneno.library.domain.model.link.PaymentLinkStatus

/**
 * This function and the next are exact inverses, so a round trip returns the starting constant.
 * Neither has an else, so every constant must have a branch.
 */
internal fun OpenPayPaymentLinkStatus.mapToDomainModel(): PaymentLinkStatus {
    return when (this) {
        OpenPayPaymentLinkStatus.AVAILABLE -> PaymentLinkStatus.AVAILABLE
        OpenPayPaymentLinkStatus.EXPIRED -> PaymentLinkStatus.EXPIRED
        OpenPayPaymentLinkStatus.CANCELLED -> PaymentLinkStatus.CANCELLED
        OpenPayPaymentLinkStatus.PROCESSED -> PaymentLinkStatus.PROCESSED
    }
}

internal fun PaymentLinkStatus.mapToLibraryModel(): OpenPayPaymentLinkStatus {
    return when (this) {
        PaymentLinkStatus.AVAILABLE ->  OpenPayPaymentLinkStatus.AVAILABLE
        PaymentLinkStatus.EXPIRED -> OpenPayPaymentLinkStatus.EXPIRED
        PaymentLinkStatus.CANCELLED -> OpenPayPaymentLinkStatus.CANCELLED
        PaymentLinkStatus.PROCESSED -> OpenPayPaymentLinkStatus.PROCESSED
    }
}

internal fun List<OpenPayPaymentLinkStatus?>?.mapToDomainStatusFilterList(): List<PaymentLinkStatus?>? {
    // Null and empty input both give null, so an empty list never reaches the caller as an empty
    // list. Otherwise order and null entries are kept, so [AVAILABLE, null] becomes [AVAILABLE,
    // null] in the domain enum.
    return if (this.isNullOrEmpty()) {
        null
    } else {
        this.map { status ->
            status?.mapToDomainModel()
        }
    }
}
