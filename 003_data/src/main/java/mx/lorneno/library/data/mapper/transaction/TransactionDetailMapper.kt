/*
 * Converts transaction detail response DTOs into domain TransactionDetail objects. The top-level
 * mapper fills defaults for missing values and hands each nested object to its own mapper. These
 * include the tip and payment method mappers from this package and the refund, tax, card, fee,
 * payment plan and customer mappers imported from elsewhere. A nested original transaction goes
 * through mapToLocal, which copies its fields directly.
 */
package mx.lorneno.library.data.mapper.transaction

import mx.lorneno.library.data.datasource.remote.model.response.transaction.TransactionDetailDataDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TransactionDetailOriginalResponseDTO
import mx.lorneno.library.data.mapper.mapToLocalRefund
import mx.lorneno.library.data.mapper.mapToLocalRefundList
import mx.lorneno.library.data.mapper.mapToLocalTaxesList
import mx.lorneno.library.data.mapper.eglobal.mapToLocalCard
import mx.lorneno.library.data.mapper.eglobal.mapToLocalCardPoints
import mx.lorneno.library.data.mapper.eglobal.mapToLocalFee
import mx.lorneno.library.data.mapper.eglobal.mapToLocalPaymentPlan
import mx.lorneno.library.data.mapper.paymentlink.mapToLocalCustomer
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionDetailOriginal

/**
 * Missing optional strings become "" through orEmpty, conciliated and isQps become false, iva
 * becomes 0.0, and refunds and taxes become empty lists, so those fields never reach the domain as
 * null. Nested objects such as customer, card, tip, dcc and original stay null when absent and are
 * mapped only when present. Fields like id, status, creationDate, amount, method, errorCode,
 * timer, aid, arc, atc and tvr pass through with no default.
 */
fun TransactionDetailDataDto.mapToLocalTransaction() = TransactionDetail(
    id = transactionDetailId,
    authorization = transactionDetailAuthorization.orEmpty(),
    operationType = transactionDetailOperationType.orEmpty(),
    transactionType = transactionDetailTransactionType.orEmpty(),
    status = transactionDetailStatus,
    conciliated = transactionDetailConciliated ?: false,
    creationDate = transactionDetailCreationDate,
    operationDate = transactionDetailOperationDate.orEmpty(),
    description = transactionDetailDescription.orEmpty(),
    errorMessage = transactionDetailErrorMessage.orEmpty(),
    customerId = transactionDetailCustomerId.orEmpty(),
    dueDate = transactionDetailDueDate.orEmpty(),
    orderId = transactionDetailOrderId.orEmpty(),
    amount = transactionDetailAmount,
    customer = transactionDetailCustomer?.mapToLocalCustomer(),
    currency = transactionDetailCurrency.orEmpty(),
    method = transactionDetailMethod,
    refunds = transactionDetailRefunds?.mapToLocalRefundList() ?: listOf(),
    refund = transactionDetailRefund?.mapToLocalRefund(),
    gatewayCardPresent = transactionDetailGatewayCardPresent.orEmpty(),
    card = transactionDetailCard?.mapToLocalCard(),
    paymentPlan = transactionDetailPaymentPlan?.mapToLocalPaymentPlan(),
    readMode = transactionDetailReadMode.orEmpty(),
    iva = transactionDetailIva ?: 0.0,
    cardPoints = transactionDetailCardPoints?.mapToLocalCardPoints(),
    fee = transactionDetailFee?.mapToLocalFee(),
    originChannelName = transactionDetailOriginChannelName.orEmpty(),
    paymentMethodName = transactionDetailPaymentMethodName.orEmpty(),
    errorCode = transactionDetailErrorCode,
    taxes = transactionDetailTaxes?.mapToLocalTaxesList() ?: listOf(),
    voucherType = transactionDetailVoucherType?.mapToLocalVoucherType(),
    isQps = transactionDetailIsQps ?: false,
    tip = transactionDetailTip?.mapToLocalTip(),
    timer = transactionDetailTimer,
    preauthorizeState = transactionDetailPreauthorizeState,
    paymentMethod = transactionDetailPaymentMethod?.mapToLocalPaymentMethod(),
    productType = transactionDetailProductType?.mapToLocalProductType(),
    merchant = transactionDetailMerchant?.mapToLocalMerchant(),
    payments = transactionDetailPayments,
    aid = transactionDetailAid,
    arc = transactionDetailArc,
    atc = transactionDetailAtc,
    tvr = transactionDetailTvr,
    dcc = transactionDetailDcc?.mapToLocalDCC(),
    reference = transactionDetailReference,
    pinStatus = transactionDetailPinStatus,
    hexSign = transactionDetailHexSign,
    original = transactionDetailOriginal?.mapToLocal()
)

/**
 * Copies all eight fields one to one with no defaults or nested mapping, so none of the orEmpty or
 * false fallbacks used by mapToLocalTransaction apply here.
 */
fun TransactionDetailOriginalResponseDTO.mapToLocal() = TransactionDetailOriginal(
    id = id,
    authorization = authorization,
    amount = amount,
    currency = currency,
    status = status,
    conciliated = conciliated,
    operationDate = operationDate,
    orderId = orderId
)
