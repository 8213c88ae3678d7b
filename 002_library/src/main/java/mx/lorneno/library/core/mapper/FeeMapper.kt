/*
 * Converts fees in both directions between the domain and library models by passing the same five
 * fields across unchanged, so each function mirrors the other.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayFee
import mx.lorneno.library.domain.model.eglobal.Fee

internal fun Fee.mapToLibraryModel(): OpenPayFee =
    OpenPayFee(
        amount = amount,
        currency = currency,
        tax = tax,
        baseComission = baseComission,
        surcharge = surcharge
    )

internal fun OpenPayFee.mapToDomainModel(): Fee =
    Fee(
        amount = amount,
        currency = currency,
        tax = tax,
        baseComission = baseComission,
        surcharge = surcharge
    )
