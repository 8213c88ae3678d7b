/*
 * Converts a payment method response DTO into the domain model, copying type, barcodeBase64 and
 * wallet unchanged, for use by the transaction detail mapper.
 */
package mx.lorneno.library.data.mapper.transaction

import mx.lorneno.library.data.datasource.remote.model.response.transaction.PaymentMethodDto
import mx.lorneno.library.domain.model.transaction.TransactionPaymentMethod

fun PaymentMethodDto.mapToLocalPaymentMethod() = TransactionPaymentMethod(
    type = type,
    barcodeBase64 = barcodeBase64,
    wallet = wallet
)
