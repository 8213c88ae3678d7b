/*
 * Maps refund response DTOs to domain Refund objects, either one at a time or as a list that keeps
 * the same order.
 */
package mx.lorneno.library.data.mapper

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RefundResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToLocalFee
import mx.lorneno.library.domain.model.Refund

/**
 * A null customerId becomes an empty string, and fee is mapped only when present and otherwise
 * stays null.
 */
fun RefundResponseDto.mapToLocalRefund(): Refund =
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
		customerId = customerId ?: "",
		currency = currency,
		creationDate = creationDate,
		description = description,
		fee = fee?.mapToLocalFee()
	)

fun List<RefundResponseDto>.mapToLocalRefundList(): List<Refund> =
	map { it.mapToLocalRefund() }
