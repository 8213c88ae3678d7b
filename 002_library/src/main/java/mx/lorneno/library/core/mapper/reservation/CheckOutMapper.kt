/*
 * Turns a library check-out transaction into the domain model, passing four values positionally,
 * so their order must match that constructor.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayCheckOutTransaction
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction

fun OpenPayCheckOutTransaction.toDomainModel(): CheckOutTransaction =
    CheckOutTransaction(orderId, internalFolio, roomFolio, amount)
