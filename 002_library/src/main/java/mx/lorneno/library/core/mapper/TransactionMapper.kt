/*
 * Converts transactions between the domain model and the library-facing OpenPay model, in both
 * directions. Each transaction mapper builds its target in one constructor call and hands nested
 * parts to their own mapToLibraryModel or mapToDomainModel extensions. Nullable nested values are
 * mapped only when present and otherwise stay null. Two exceptions apply: a null tax list becomes
 * an empty list in both directions, and the domain mapping turns a null description into an empty
 * string. The enum mappers pair constants of the same name, and the code keeps no state of its
 * own.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.mapper.reservation.toDomainTransactionSubType
import mx.lorneno.library.core.mapper.reservation.toLibraryTransactionSubType
import mx.lorneno.library.core.model.OpenPayProductType
import mx.lorneno.library.core.model.OpenPayTaxes
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.OpenPayVoucherType
import mx.lorneno.library.core.model.transaction.OpenpayCheckIn
import mx.lorneno.library.core.model.transaction.OpenpayTransactionHotelInfo
import mx.lorneno.library.domain.model.link.Taxes
import mx.lorneno.library.domain.model.transaction.CheckIn
import mx.lorneno.library.domain.model.transaction.ProductType
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionHotelInfo
import mx.lorneno.library.domain.model.transaction.VoucherType

/**
 * Arguments are positional, so their order must match the OpenPayTransaction constructor's
 * parameter order exactly. If two neighbours share a type, such as creationDate and operationDate,
 * a swap would still compile and would silently misplace data. Nullable parts go through ?. and
 * stay null, while refunds and smartVerificationMethod are mapped directly.
 */
fun Transaction.mapToLibraryModel(): OpenPayTransaction = OpenPayTransaction(
    id,
    authorization,
    operationType,
    transactionType,
    status,
    conciliated,
    creationDate,
    operationDate,
    description,
    errorMessage,
    customerId,
    dueDate,
    orderId,
    amount,
    customer?.mapToLibraryModel(),
    currency,
    method,
    refunds.mapToLibraryModelList(),
    refund?.mapToLibraryModel(),
    gatewayCardPresent,
    card?.mapToLibraryModel(),
    paymentPlan?.mapToLibraryModel(),
    readMode,
    iva,
    cardPoints?.mapToLibraryModel(),
    fee?.mapToLibraryModel(),
    originChannelName,
    paymentMethodName,
    errorCode,
    taxes?.mapToLibraryTaxesList() ?: emptyList(),
    voucherType?.mapToLibraryModel(),
    isQps,
    tip?.mapToLibraryModel(),
    timer,
    preauthorizeState,
    paymentMethod?.mapToLibraryModel(),
    productType?.mapToLibraryModel(),
    aid,
    arc,
    atc,
    tvr,
    dcc?.mapToLibraryModel(),
    reference,
    smartVerificationMethod.mapToLibraryModel(),
    formatTransaction,
    pinStatus,
    hexSign,
    folio,
    subtype?.toLibraryTransactionSubType(),
    hotelInfo?.mapToLibraryHotelInfo()
)

/**
 * Maps each element in order, so the result has the same size and order as the input, and an empty
 * list gives an empty list.
 */
fun List<Transaction>.toLibraryTransactionModelList(): List<OpenPayTransaction> =
    map { it.mapToLibraryModel() }

// voucherType and the two parameters after productType keep their defaults
fun OpenPayTransaction.mapToDomainModel(): Transaction = Transaction(
    id,
    authorization,
    operationType,
    transactionType,
    status,
    conciliated,
    creationDate,
    operationDate,
    description.orEmpty(),
    errorMessage,
    customerId,
    dueDate,
    orderId,
    amount,
    customer?.mapToDomainModel(),
    currency,
    method,
    refunds.mapToDomainModelList(),
    refund?.mapToDomainModel(),
    gatewayCardPresent,
    card?.mapToDomainModel(),
    paymentPlan?.mapToDomainModel(),
    readMode,
    iva,
    cardPoints?.mapToDomainModel(),
    fee?.mapToDomainModel(),
    originChannelName,
    paymentMethodName,
    errorCode,
    taxes?.mapToDomainTaxesList() ?: emptyList(),
    isQps = isQps,
    tip = tip?.mapToDomainModel(),
    timer = timer,
    preauthorizeState = preauthorizeState,
    paymentMethod = paymentMethod?.mapToDomainModel(),
    productType = productType?.mapToDomainModel(),
    aid = aid,
    arc = arc,
    atc = atc,
    tvr = tvr,
    dcc = dcc?.mapToDomainModel(),
    reference = reference,
    smartVerificationMethod = smartVerificationMethod.mapToDomainModel(),
    formatTransaction = formatTransaction,
    pinStatus = pinStatus,
    hexSign = hexSign,
    hotelInfo = hotelInfo?.mapToDomainHotelInfo(),
    subtype = subType?.toDomainTransactionSubType(),
    folio = folio
)


/**
 * Keeps the input's order and length, converting each entry with toLibraryTaxes.
 */
fun List<Taxes>.mapToLibraryTaxesList(): List<OpenPayTaxes> = this.map { it.toLibraryTaxes() }

/**
 * Copies only amount and description, positionally, so the OpenPayTaxes constructor must take them
 * in that order.
 */
fun Taxes.toLibraryTaxes(): OpenPayTaxes = OpenPayTaxes(amount, description)

/**
 * when is used as an expression over an enum, so the compiler requires every VoucherType constant
 * to be covered. Adding a constant breaks compilation here until a matching branch is written.
 */
fun VoucherType.mapToLibraryModel(): OpenPayVoucherType {
    return when (this) {
        VoucherType.PURCHASE -> OpenPayVoucherType.PURCHASE
        VoucherType.REFUND -> OpenPayVoucherType.REFUND
        VoucherType.ANNULMENT -> OpenPayVoucherType.ANNULMENT
        VoucherType.PREAUTHORIZED -> OpenPayVoucherType.PREAUTHORIZED
    }
}

/**
 * Each constant maps to the OpenPayProductType of the same name. Together with mapToDomainModel
 * below, the mapping round-trips: ProductType.QR becomes OpenPayProductType.QR and then
 * ProductType.QR again. A new constant needs a branch in both functions, because the exhaustive
 * when will not compile otherwise.
 */
fun ProductType.mapToLibraryModel(): OpenPayProductType {
    return when (this) {
        ProductType.TAP_ON_PHONE -> OpenPayProductType.TAP_ON_PHONE
        ProductType.MPOS -> OpenPayProductType.MPOS
        ProductType.PAYMENT_LINK -> OpenPayProductType.PAYMENT_LINK
        ProductType.BUTTON_PAYMENT -> OpenPayProductType.BUTTON_PAYMENT
        ProductType.APP_OPENPAY -> OpenPayProductType.APP_OPENPAY
        ProductType.SMART_POS -> OpenPayProductType.SMART_POS
        ProductType.POS -> OpenPayProductType.POS
        ProductType.MULTIPAYMENT -> OpenPayProductType.MULTIPAYMENT
        ProductType.OPENSTORE -> OpenPayProductType.OPENSTORE
        ProductType.CASH -> OpenPayProductType.CASH
        ProductType.OPENCONTROL -> OpenPayProductType.OPENCONTROL
        ProductType.BATCH -> OpenPayProductType.BATCH
        ProductType.ZONA_COBRO -> OpenPayProductType.ZONA_COBRO
        ProductType.POS_AUTONOMO -> OpenPayProductType.POS_AUTONOMO
        ProductType.PASARELA_DE_PAGO -> OpenPayProductType.PASARELA_DE_PAGO
        ProductType.CHECKOUT_LENDING -> OpenPayProductType.CHECKOUT_LENDING
        ProductType.IVR -> OpenPayProductType.IVR
        ProductType.QR -> OpenPayProductType.QR
    }
}

/**
 * Exact inverse of the mapping above, branch for branch.
 */
fun OpenPayProductType.mapToDomainModel(): ProductType {
    return when (this) {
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
}

/**
 * checkIn is always mapped, while checkout and reauthorization are mapped only when non-null. A
 * null reauthorization stays null rather than becoming an empty list, and a present list keeps its
 * order. All three reuse mapToLibraryCheckIn.
 */
fun TransactionHotelInfo.mapToLibraryHotelInfo(): OpenpayTransactionHotelInfo {
    return OpenpayTransactionHotelInfo(
        checkIn = checkIn.mapToLibraryCheckIn(),
        checkout = checkout?.mapToLibraryCheckIn(),
        reauthorization = reauthorization?.map { it.mapToLibraryCheckIn() })
}

/**
 * Copies all six fields unchanged by name; no amount or date is converted or checked.
 */
fun CheckIn.mapToLibraryCheckIn(): OpenpayCheckIn {
    return OpenpayCheckIn(
        amount = amount,
        transactionSubtype = transactionSubtype,
        internalFolio = internalFolio,
        status = status,
        startDate = startDate,
        endDate = endDate
    )
}

/**
 * Mirrors mapToLibraryHotelInfo with the same null handling: checkIn is required, and checkout and
 * reauthorization stay null when absent.
 */
fun OpenpayTransactionHotelInfo.mapToDomainHotelInfo(): TransactionHotelInfo {
    return TransactionHotelInfo(
        checkIn = checkIn.mapToDomainCheckIn(),
        checkout = checkout?.mapToDomainCheckIn(),
        reauthorization = reauthorization?.map { it.mapToDomainCheckIn() }
    )
}

/**
 * Field-for-field copy back to the domain CheckIn, the inverse of mapToLibraryCheckIn.
 */
fun OpenpayCheckIn.mapToDomainCheckIn(): CheckIn {
    return CheckIn(
        amount = amount,
        transactionSubtype = transactionSubtype,
        internalFolio = internalFolio,
        status = status,
        startDate = startDate,
        endDate = endDate
    )
}
