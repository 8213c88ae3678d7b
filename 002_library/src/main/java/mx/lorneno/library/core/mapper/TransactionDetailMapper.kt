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
 * Refunds and smartVerificationMethod are mapped directly, without a null check.
 */
internal fun TransactionDetail.mapToLibraryModel(): OpenPayTransactionDetail {
    return OpenPayTransactionDetail(
        transactionDetailId = id,
        transactionDetailAuthorization = authorization,
        transactionDetailOperationType = operationType,
        transactionDetailTransactionType = transactionType,
        transactionDetailStatus = status,
        transactionDetailConciliated = conciliated,
        transactionDetailCreationDate = creationDate,
        transactionDetailOperationDate = operationDate,
        transactionDetailDescription = description,
        transactionDetailErrorMessage = errorMessage,
        transactionDetailCustomerId = customerId,
        transactionDetailDueDate = dueDate,
        transactionDetailOrderId = orderId,
        transactionDetailAmount = amount,
        transactionDetailCustomer = customer?.mapToLibraryModel(),
        transactionDetailCurrency = currency,
        transactionDetailMethod = method,
        transactionDetailRefunds = refunds.mapToLibraryModelList(),
        transactionDetailRefund = refund?.mapToLibraryModel(),
        transactionDetailGatewayCardPresent = gatewayCardPresent,
        transactionDetailCard = card?.mapToLibraryModel(),
        transactionDetailPaymentPlan = paymentPlan?.mapToLibraryModel(),
        transactionDetailReadMode = readMode,
        transactionDetailIva = iva,
        transactionDetailCardPoints = cardPoints?.mapToLibraryModel(),
        transactionDetailFee = fee?.mapToLibraryModel(),
        transactionDetailOriginChannelName = originChannelName,
        transactionDetailPaymentMethodName = paymentMethodName,
        transactionDetailErrorCode = errorCode,
        transactionDetailTaxes = taxes?.mapToLibraryTaxesList() ?: listOf(),
        transactionDetailVoucherType = voucherType?.mapToLibraryModel(),
        transactionDetailIsQps = isQps,
        transactionDetailTip = tip?.mapToLibraryModel(),
        transactionDetailTimer = timer,
        transactionDetailPreauthorizeState = preauthorizeState,
        transactionDetailPaymentMethod = paymentMethod?.mapToLibraryModel(),
        transactionDetailProductType = productType?.mapToLibraryModel(),
        transactionDetailAid = aid,
        transactionDetailArc = arc,
        transactionDetailAtc = atc,
        transactionDetailTvr = tvr,
        transactionDetailDcc = dcc?.mapToLibraryModel(),
        transactionDetailReference = reference,
        transactionDetailSmartVerificationMethod = smartVerificationMethod.mapToLibraryModel(),
        transactionDetailFormatTransaction = formatTransaction,
        transactionDetailPinStatus = pinStatus,
        transactionDetailHexSign = hexSign,
        transactionDetailOriginal = original?.mapToLibraryModel()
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
