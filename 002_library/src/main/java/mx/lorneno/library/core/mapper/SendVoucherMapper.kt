/*
 * Wraps a library send-voucher request, a transaction id and an email, as the domain request.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPaySendVoucher
import mx.lorneno.library.domain.model.transaction.SendVoucher

fun OpenPaySendVoucher.mapToDomainModel(): SendVoucher =
  SendVoucher(
    transactionId,
    email
  )
