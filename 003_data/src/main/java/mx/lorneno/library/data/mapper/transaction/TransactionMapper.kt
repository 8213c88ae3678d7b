/*
 * Converts remote transaction response DTOs into domain Transaction models and their nested parts.
 * The top-level mapper fills every Transaction field: null strings become "", null flags become
 * false, null iva becomes 0.0 and null collections become empty lists, while nested objects go to
 * sibling mappers and stay null when absent. String codes for voucher, payment and product type
 * are matched case-insensitively, each with its own fallback for unknown text. Hotel info reuses
 * the check-in mapper for check-in, checkout and every reauthorization. All functions are
 * stateless extension functions, so they can be called in any order.
 */
package mx.lorneno.library.data.mapper.transaction

import java.util.Locale

import mx.lorneno.library.data.datasource.remote.model.response.DccDTO
import mx.lorneno.library.data.datasource.remote.model.response.MerchantDto
import mx.lorneno.library.data.datasource.remote.model.response.TransactionResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.CheckInDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.HotelInfoDto
import mx.lorneno.library.data.mapper.mapToLocalRefund
import mx.lorneno.library.data.mapper.mapToLocalRefundList
import mx.lorneno.library.data.mapper.mapToLocalTaxesList
import mx.lorneno.library.data.mapper.eglobal.mapToLocalCard
import mx.lorneno.library.data.mapper.eglobal.mapToLocalCardPoints
import mx.lorneno.library.data.mapper.eglobal.mapToLocalFee
import mx.lorneno.library.data.mapper.eglobal.mapToLocalPaymentPlan
import mx.lorneno.library.data.mapper.paymentlink.mapToLocalCustomer
import mx.lorneno.library.data.mapper.reservation.toDomainTransactionSubtype
import mx.lorneno.library.data.util.SmartUtils
import mx.lorneno.library.domain.model.eglobal.PaymentType
import mx.lorneno.library.domain.model.transaction.CheckIn
import mx.lorneno.library.domain.model.transaction.Dcc
import mx.lorneno.library.domain.model.transaction.ProductType
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionHotelInfo
import mx.lorneno.library.domain.model.transaction.TransactionMerchant
import mx.lorneno.library.domain.model.transaction.VoucherType

/**
 * Fields such as id, status, amount, method and errorCode pass through unchanged and keep whatever
 * nullability the DTO has. formatTransaction is derived from readMode, not from a field of its own. For
 * example, a null readMode gives readMode "" and also formatTransaction "", because the let block is
 * skipped. An unrecognised voucherType string gives a null type instead of a default.
 */
fun TransactionResponseDto.mapToLocalTransaction(): Transaction {
    return Transaction(
        id = this.id,
        authorization = this.authorization ?: "",
        operationType = this.operationType ?: "",
        transactionType = this.transactionType ?: "",
        status = this.status,
        conciliated = this.conciliated ?: false,
        creationDate = this.creationDate,
        operationDate = this.operationDate ?: "",
        description = this.description ?: "",
        errorMessage = this.errorMessage ?: "",
        customerId = this.customerId ?: "",
        dueDate = this.dueDate ?: "",
        orderId = this.orderId ?: "",
        amount = this.amount,
        customer = this.customer?.mapToLocalCustomer(),
        currency = this.currency ?: "",
        method = this.method,
        refunds = this.refunds?.filterNotNull()?.mapToLocalRefundList() ?: emptyList(),
        refund = this.refund?.mapToLocalRefund(),
        gatewayCardPresent = this.gatewayCardPresent ?: "",
        card = this.card?.mapToLocalCard(),
        paymentPlan = this.paymentPlan?.mapToLocalPaymentPlan(),
        readMode = this.readMode ?: "",
        iva = this.iva ?: 0.0,
        cardPoints = this.cardPoints?.mapToLocalCardPoints(),
        fee = this.fee?.mapToLocalFee(),
        originChannelName = this.originChannelName ?: "",
        paymentMethodName = this.paymentMethodName ?: "",
        errorCode = this.errorCode,
        taxes = this.taxes?.filterNotNull()?.mapToLocalTaxesList() ?: emptyList(),
        voucherType = this.voucherType?.mapToLocalVoucherType(),
        isQps = this.isQps ?: false,
        tip = this.tip?.mapToLocalTip(),
        timer = this.timer,
        preauthorizeState = this.preauthorizeState,
        paymentMethod = this.paymentMethod?.mapToLocalPaymentMethod(),
        productType = this.productType?.mapToLocalProductType(),
        merchant = this.merchant?.mapToLocalMerchant(),
        payments = this.payments,
        aid = this.aid,
        arc = this.arc,
        atc = this.atc,
        tvr = this.tvr,
        dcc = this.dcc?.mapToLocalDCC(),
        reference = this.reference,
        formatTransaction = this.readMode?.let { SmartUtils.setFormatTransaction(it) } ?: "",
        pinStatus = this.pinStatus,
        hexSign = this.hexSign,
        subtype = this.subtype?.toDomainTransactionSubtype(),
        folio = this.folio,
        hotelInfo = this.hotelInfo?.mapToTransactionHotelInfo(),
    )
}

/**
 * Maps each element in turn, so order and size are kept and an empty input gives an empty list.
 */
fun List<TransactionResponseDto>.mapToLocalTransactionList(): List<Transaction> =
    map { it.mapToLocalTransaction() }

/**
 * The input is uppercased first, so "refund" and "Refund" both give REFUND. Any other text, such
 * as "SALE", returns null, which leaves Transaction.voucherType null.
 */
fun String.mapToLocalVoucherType(): VoucherType? {
    return when (this.uppercase(Locale.getDefault())) {
        "REFUND" -> VoucherType.REFUND
        "PURCHASE" -> VoucherType.PURCHASE
        "PREAUTHORIZED" -> VoucherType.PREAUTHORIZED
        "ANNULMENT" -> VoucherType.ANNULMENT
        else -> null
    }
}

/**
 * Only text that uppercases to WITH_INTEREST gives WITH_INTEREST. Every other value falls back to
 * WITHOUT_INTEREST, so the result is never null.
 */
fun String.mapToLocalPaymentType(): PaymentType {
    return when (this.uppercase(Locale.getDefault())) {
        "WITH_INTEREST" -> PaymentType.WITH_INTEREST
        "WITHOUT_INTEREST" -> PaymentType.WITHOUT_INTEREST
        else -> PaymentType.WITHOUT_INTEREST
    }
}

/**
 * "tap_on_phone" uppercases to TAP_ON_PHONE and matches. Unrecognised text defaults to MPOS, so
 * productType is only null when the DTO itself has no value.
 */
fun String.mapToLocalProductType(): ProductType {
    return when (this.uppercase(Locale.getDefault())) {
        "MPOS" -> ProductType.MPOS
        "TAP_ON_PHONE" -> ProductType.TAP_ON_PHONE
        "PAYMENT_LINK" -> ProductType.PAYMENT_LINK
        else -> ProductType.MPOS
    }
}

/**
 * Copies only the company name and the name, applying no defaults.
 */
fun MerchantDto.mapToLocalMerchant(): TransactionMerchant =
    TransactionMerchant(companyName = this.companyName, name = this.name)

/**
 * A field-by-field copy with no defaulting or conversion, so the DTO values reach Dcc as they are.
 */
fun DccDTO.mapToLocalDCC(): Dcc =
    Dcc(
        amount = this.amount,
        markUp = this.markUp,
        exchange = this.exchange,
        exchangeDate = this.exchangeDate,
        currency = this.currency,
        bureau = this.bureau,
        exchangeCentralBank = this.exchangeCentralBank,
        percentageOverCentralBank = this.percentageOverCentralBank,
        selected = this.selected
    )

/**
 * checkInDto is mapped without a null check, while checkout is optional. Reauthorizations are
 * mapped element by element in order, and a null list stays null rather than becoming empty as
 * refunds and taxes do.
 */
fun HotelInfoDto.mapToTransactionHotelInfo(): TransactionHotelInfo =
    TransactionHotelInfo(
        checkIn = this.checkInDto.mapToLocalCheckIn(),
        checkout = this.checkoutDto?.mapToLocalCheckIn(),
        reauthorization = this.reauthorization?.map { it.mapToLocalCheckIn() },
    )

/**
 * Only startDate and endDate are defaulted to ""; amount, subtype, folio and status are copied
 * unchanged.
 */
fun CheckInDto.mapToLocalCheckIn(): CheckIn =
    CheckIn(
        amount = this.amount,
        transactionSubtype = this.transactionSubtype,
        internalFolio = this.internalFolio,
        status = this.status,
        startDate = this.startDate ?: "",
        endDate = this.endDate ?: "",
    )
