/*
 * Flattens a refund-control response into RefundControl. Validity, both balances and the enabled
 * flag come from the nested data object, while timestamp, traceId and status come from the
 * response's top level.
 */
package mx.lorneno.library.data.mapper.refund

import mx.lorneno.library.data.datasource.remote.model.response.refundControl.RefundControlResponseDto
import mx.lorneno.library.domain.model.refund.RefundControl

fun RefundControlResponseDto.mapToDomain(): RefundControl = RefundControl(
    isValid = data.isValid,
    timestamp = this.timestamp,
    currentBalance = data.currentBalance,
    availableBalance = data.availableBalance,
    traceId = traceId,
    status = status,
    refundControlEnabled = data.refundControlEnabled
)
