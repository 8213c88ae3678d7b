/*
 * Wraps PaymentData with shortcuts into its nested transaction and installment attributes.
 */
package mx.lorneno.library.domain.model.geopagos

data class PaymentConfirmation(
    val data: PaymentData
) {
    /**
     * Compares the card type case-sensitively with exactly "CREDIT".
     */
    fun madeWithCreditCard() =
        data.attributes.transactionData.confirmation.additionalCardData.cardType == "CREDIT"

    fun getInstallments() = data.attributes.installmentsData.installments
}
