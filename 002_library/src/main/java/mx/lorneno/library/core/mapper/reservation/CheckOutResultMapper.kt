/*
 * Converts a domain check-out authorization into the library model returned to callers, copying
 * all six fields positionally, so both constructors must keep the same parameter order.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayCheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization

fun CheckOutAuthorization.toLibraryModel(): OpenPayCheckOutAuthorization =
    OpenPayCheckOutAuthorization(authorization, rrn, responseCode, postDataCode, operationDate, messageSent)
