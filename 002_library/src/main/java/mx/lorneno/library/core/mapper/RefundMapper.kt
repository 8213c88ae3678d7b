/*
 * Converts refunds between the domain and library models in both directions, field for field, with
 * list helpers. The nested fee is converted by its own mappers.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayRefund
import mx.lorneno.library.domain.model.Refund

fun Refund.mapToLibraryModel(): OpenPayRefund =
  OpenPayRefund(
    id,
    operationDate,
    authorization,
    amount,
    operationType,
    method,
    transactionType,
    status,
    conciliated,
    customerId,
    currency,
    creationDate,
    description,
    fee?.mapToLibraryModel()
  )

fun List<Refund>.mapToLibraryModelList(): List<OpenPayRefund> = map { it.mapToLibraryModel() }

/**
 * Named arguments tie each value to its parameter by name, independent of constructor order. A
 * null fee stays null.
 */
fun OpenPayRefund.mapToDomainModel(): Refund =
  Refund(
    id = id,
    operationDate = operationDate,
    authorization = authorization,
    amount = amount,
    operationType = operationType,
    method = method,
    transactionType = transactionType,
    status = status,
    conciliated = conciliated,
    customerId = customerId,
    currency = currency,
    creationDate = creationDate,
    description = description,
    fee = fee?.mapToDomainModel()
  )

/**
 * Element count and order are kept.
 */
fun List<OpenPayRefund>.mapToDomainModelList(): List<Refund> = map { it.mapToDomainModel() }
