/*
 * Builds the library-facing OpenPayCharge from a domain Charge, in one direction only, handing
 * each nested object to its own mapToLibraryModel extension.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.domain.model.eglobal.Charge

/**
 * The nullable parts (card, cardPoints, emvTerminalData, fee, paymentPlan, tip) go through safe
 * calls, so a missing part stays null. smartVerificationMethod is converted with a direct call. A
 * null description becomes an empty string.
 */
internal fun Charge.mapToLibraryModel(): OpenPayCharge {
    return OpenPayCharge(
        amount = this.amount,
        authorization = this.authorization,
        card = this.card?.mapToLibraryModel(),
        cardPoints = this.cardPoints?.mapToLibraryModel(),
        conciliated = this.conciliated,
        creationDate = this.creationDate,
        currency = this.currency,
        description = this.description ?: "",
        emvTerminalData = this.emvTerminalData?.mapToLibraryModel(),
        errorMessage = this.errorMessage,
        fee = this.fee?.mapToLibraryModel(),
        id = this.id,
        method = this.method,
        operationDate = this.operationDate,
        operationType = this.operationType,
        orderId = this.orderId,
        status = this.status,
        transactionType = this.transactionType,
        paymentPlan = this.paymentPlan?.mapToLibraryModel(),
        iva = this.iva,
        tip = this.tip?.mapToLibraryModel(),
        smartVerificationMethod = this.smartVerificationMethod.mapToLibraryModel(),
        formatTransaction = this.formatTransaction
    )
}
