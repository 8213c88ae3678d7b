/*
 * Converts the core-layer transaction filter and its enum-typed fields into the domain-layer
 * TransactionFilter. Each enum mapper is an exhaustive when with no else branch, so adding a
 * constant to a core enum stops compilation until a matching branch is added here. The two list
 * helpers turn a null or empty list into null. The top-level filter mapper combines those helpers
 * with the per-enum mappers and copies every scalar field unchanged. No state is shared, so the
 * functions can be called in any order.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCardBrand
import mx.lorneno.library.core.model.OpenPayCardType
import mx.lorneno.library.core.model.OpenPayPaymentMethod
import mx.lorneno.library.core.model.OpenPayProductType
import mx.lorneno.library.core.model.OpenPayStatusFilter
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import mx.lorneno.library.core.model.OpenPayVoucherType
import mx.lorneno.library.domain.model.transaction.CardBrand
import mx.lorneno.library.domain.model.transaction.CardType
import mx.lorneno.library.domain.model.transaction.PaymentMethod
import mx.lorneno.library.domain.model.transaction.ProductType
import mx.lorneno.library.domain.model.transaction.StatusFilter
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.model.transaction.VoucherType

/**
 * Unlike the other enum mappers, this one takes a nullable receiver and returns null for null, so
 * it can be called directly on an optional field.
 */
fun OpenPayPaymentMethod?.mapToLibraryModel(): PaymentMethod? = when (this) {
    null -> null
    OpenPayPaymentMethod.CARD_PRESENT -> PaymentMethod.CARD_PRESENT
    OpenPayPaymentMethod.LINK_COBRO -> PaymentMethod.LINK_COBRO
    OpenPayPaymentMethod.QR -> PaymentMethod.QR
    OpenPayPaymentMethod.CARD -> PaymentMethod.CARD
}

/**
 * The receiver is non-null, so callers holding a nullable value must use a safe call, as the
 * filter mapper does for voucherType, cardType and cardBrand.
 */
fun OpenPayStatusFilter.mapToLibraryModel(): StatusFilter = when (this) {
    OpenPayStatusFilter.COMPLETED -> StatusFilter.COMPLETED
    OpenPayStatusFilter.FAILED -> StatusFilter.FAILED
    OpenPayStatusFilter.CHARGE_PENDING -> StatusFilter.CHARGE_PENDING
    OpenPayStatusFilter.CANCELLED -> StatusFilter.CANCELLED
    OpenPayStatusFilter.ERROR -> StatusFilter.ERROR
    OpenPayStatusFilter.IN_PROGRESS -> StatusFilter.IN_PROGRESS
}

fun OpenPayProductType.mapToLibraryModel(): ProductType = when (this) {
    OpenPayProductType.TAP_ON_PHONE -> ProductType.TAP_ON_PHONE
    OpenPayProductType.MPOS -> ProductType.MPOS
    OpenPayProductType.PAYMENT_LINK -> ProductType.PAYMENT_LINK
    OpenPayProductType.BUTTON_PAYMENT -> ProductType.BUTTON_PAYMENT
    OpenPayProductType.APP_OPENPAY -> ProductType.APP_OPENPAY
    OpenPayProductType.SMART_POS -> ProductType.SMART_POS
    OpenPayProductType.POS -> ProductType.POS
    OpenPayProductType.MULTIPAYMENT -> ProductType.MULTIPAYMENT
    OpenPayProductType.OPENSTORE -> ProductType.OPENSTORE
    OpenPayProductType.CASH -> ProductType.CASH
    OpenPayProductType.OPENCONTROL -> ProductType.OPENCONTROL
    OpenPayProductType.BATCH -> ProductType.BATCH
    OpenPayProductType.ZONA_COBRO -> ProductType.ZONA_COBRO
    OpenPayProductType.POS_AUTONOMO -> ProductType.POS_AUTONOMO
    OpenPayProductType.PASARELA_DE_PAGO -> ProductType.PASARELA_DE_PAGO
    OpenPayProductType.CHECKOUT_LENDING -> ProductType.CHECKOUT_LENDING
    OpenPayProductType.IVR -> ProductType.IVR
    OpenPayProductType.QR -> ProductType.QR
}

/**
 * An empty list and a missing list both give null, so the domain filter never holds an empty
 * status list. Null entries are kept in place: [COMPLETED, null] becomes [StatusFilter.COMPLETED,
 * null].
 */
fun List<OpenPayStatusFilter?>?.mapToLibraryStatusFilterModelList() =
    if (this.isNullOrEmpty()) null else this.map { it?.mapToLibraryModel() }

fun OpenPayVoucherType.mapToLibraryModel(): VoucherType = when (this) {
    OpenPayVoucherType.PURCHASE -> VoucherType.PURCHASE
    OpenPayVoucherType.REFUND -> VoucherType.REFUND
    OpenPayVoucherType.ANNULMENT -> VoucherType.ANNULMENT
    OpenPayVoucherType.PREAUTHORIZED -> VoucherType.PREAUTHORIZED
}

fun OpenPayCardType.mapToLibraryModel(): CardType = when (this) {
    OpenPayCardType.CHARGE -> CardType.CHARGE
    OpenPayCardType.CREDIT -> CardType.CREDIT
    OpenPayCardType.DEBIT -> CardType.DEBIT
    OpenPayCardType.PREPAID -> CardType.PREPAID
    OpenPayCardType.UNKNOWN -> CardType.UNKNOWN
}

fun OpenPayCardBrand.mapToLibraryModel(): CardBrand = when (this) {
    OpenPayCardBrand.VISA -> CardBrand.VISA
    OpenPayCardBrand.AMERICAN_EXPRESS -> CardBrand.AMERICAN_EXPRESS
    OpenPayCardBrand.MASTERCARD -> CardBrand.MASTERCARD
    OpenPayCardBrand.JCB -> CardBrand.JCB
    OpenPayCardBrand.DINERS -> CardBrand.DINERS
    OpenPayCardBrand.CODENSA -> CardBrand.CODENSA
    OpenPayCardBrand.CARNET -> CardBrand.CARNET
    OpenPayCardBrand.MAESTRO -> CardBrand.MAESTRO
    OpenPayCardBrand.UNION_PAY -> CardBrand.UNION_PAY
    OpenPayCardBrand.OTHER -> CardBrand.OTHER
}

/**
 * Same null-or-empty rule as the status helper, but the elements are non-null, so each is mapped
 * without a safe call.
 */
fun List<OpenPayProductType>?.mapToLibraryModelList() =
    if (this.isNullOrEmpty()) null else this.map { it.mapToLibraryModel() }

/**
 * Scalars such as dates, limit, offset and amount pass through unchanged. Optional enums go
 * through safe calls, and both lists go through the helpers, so an empty status or productTypes
 * list reaches the domain as null.
 */
fun OpenPayTransactionFilter.mapToLibraryModel(): TransactionFilter =

    TransactionFilter(
        operationGte = this.operationGte,
        operationLte = this.operationLte,
        limit = this.limit,
        offset = this.offset,
        transactionId = this.transactionId,
        paymentMethod = this.paymentMethod?.mapToLibraryModel(),
        status = this.status.mapToLibraryStatusFilterModelList(),
        voucherType = this.voucherType?.mapToLibraryModel(),
        serial = this.serial,
        productTypes = this.productTypes.mapToLibraryModelList(),
        cardType = this.cardType?.mapToLibraryModel(),
        cardBrand = this.cardBrand?.mapToLibraryModel(),
        amount = this.amount,
        orderId = this.orderId,
        reference = this.reference,
        client = this.client
    )
