/*
 * Builds the remote send-voucher request from the domain model, carrying transactionId and email
 * across unchanged.
 */
package mx.lorneno.library.data.mapper.transaction

import mx.lorneno.library.data.datasource.remote.model.request.transaction.SendVoucherRequestDto
import mx.lorneno.library.domain.model.transaction.SendVoucher

fun SendVoucher.mapToSendVoucherRequestDto() = SendVoucherRequestDto(
    transactionId = transactionId,
    email = email
)
