/*
 * Converts domain-layer transaction detail records into the library's public OpenPay models, field
 * by field. The top-level mapper copies scalar values as they are. It hands each nested object to
 * its own mapToLibraryModel extension, including the referenced original transaction, which goes
 * through the second mapper here. Conversion keeps no state and runs in one pass.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTransactionDetail
import mx.lorneno.library.core.model.OpenPayTransactionDetailOriginal
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionDetailOriginal

/**
 * Nullable nested objects are mapped with safe calls, so a missing customer, card, fee, tip or dcc
 * stays null in the result. Taxes are the one exception: a null list becomes an empty list.
 * Refunds and smartVerificationMethod are mapped directly, without a null check. The domain field
 * pinStatus is exposed under the name pin.
 */
internal fun TransactionDetail.mapToLibraryModel(): OpenPayTransactionDetail {
    return OpenPayTransactionDetail(
        id = id,
        authorization = authorization,
        operationType = operationType,
        transactionType = transactionType,
        status = status,
        conciliated = conciliated,
        creationDate = creationDate,
        operationDate = operationDate,
        description = description,
        errorMessage = errorMessage,
        customerId = customerId,
        dueDate = dueDate,
        orderId = orderId,
        amount = amount,
        customer = customer?.mapToLibraryModel(),
        currency = currency,
        method = method,
        refunds = refunds.mapToLibraryModelList(),
        refund = refund?.mapToLibraryModel(),
        gatewayCardPresent = gatewayCardPresent,
        card = card?.mapToLibraryModel(),
        paymentPlan = paymentPlan?.mapToLibraryModel(),
        readMode = readMode,
        iva = iva,
        cardPoints = cardPoints?.mapToLibraryModel(),
        fee = fee?.mapToLibraryModel(),
        originChannelName = originChannelName,
        paymentMethodName = paymentMethodName,
        errorCode = errorCode,
        taxes = taxes?.mapToLibraryTaxesList() ?: listOf(),
        voucherType = voucherType?.mapToLibraryModel(),
        isQps = isQps,
        tip = tip?.mapToLibraryModel(),
        timer = timer,
        preauthorizeState = preauthorizeState,
        paymentMethod = paymentMethod?.mapToLibraryModel(),
        productType = productType?.mapToLibraryModel(),
        aid = aid,
        arc = arc,
        atc = atc,
        tvr = tvr,
        dcc = dcc?.mapToLibraryModel(),
        reference = reference,
        smartVerificationMethod = smartVerificationMethod.mapToLibraryModel(),
        formatTransaction = formatTransaction,
        pin = pinStatus,
        hexSign = hexSign,
        original = original?.mapToLibraryModel()
    )
}

/**
 * Copies only eight scalar fields of the original transaction, such as id, amount, status and
 * orderId. It calls no further mappers, so mapping the original never recurses into nested
 * objects.
 */
internal fun TransactionDetailOriginal.mapToLibraryModel(): OpenPayTransactionDetailOriginal {
    return OpenPayTransactionDetailOriginal(
        id = id,
        authorization = authorization,
        amount = amount,
        currency = currency,
        status = status,
        conciliated = conciliated,
        operationDate = operationDate,
        orderId = orderId,
    )
}
