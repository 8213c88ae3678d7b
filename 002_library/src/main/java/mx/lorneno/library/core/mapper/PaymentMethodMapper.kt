/*
 * Copies a payment method between its domain and library forms in both directions, field by field
 * with no conversion, so mapping one way and back keeps the same type, barcodeBase64 and wallet
 * values.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTransactionPaymentMethod
import mx.lorneno.library.domain.model.transaction.TransactionPaymentMethod

internal fun TransactionPaymentMethod.mapToLibraryModel(): OpenPayTransactionPaymentMethod {
    return OpenPayTransactionPaymentMethod(
        type = this.type,
        barcodeBase64 = this.barcodeBase64,
        wallet = this.wallet
    )
}

internal fun OpenPayTransactionPaymentMethod.mapToDomainModel(): TransactionPaymentMethod {
    return TransactionPaymentMethod(
        type = this.type,
        barcodeBase64 = this.barcodeBase64,
        wallet = this.wallet
    )
}
