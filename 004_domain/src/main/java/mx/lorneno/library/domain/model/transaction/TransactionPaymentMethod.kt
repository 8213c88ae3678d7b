/*
 * Holds a payment method's type, a Base64 barcode and a wallet, all of them nullable.
 */
package mx.lorneno.library.domain.model.transaction

data class TransactionPaymentMethod(
    val type: String?,
    val barcodeBase64: String?,
    val wallet: String?
)
