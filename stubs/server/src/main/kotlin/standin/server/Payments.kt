/*
 * Stand-in for the payment REST server: charges, refunds and reversals, and the JSON the SDK's
 * DTOs read for them (ChargeResponseDto, TransactionResponseDto, TransactionDetailDataDto,
 * RefundResponseDto). The approval rule lives here (see Rules and README.md):
 *   a card charge is DECLINED when its amount's cents are 51 (e.g. 100.51): HTTP 402,
 *     error_code 3001, gateway code "05";
 *   it is DECLINED when its amount is over the terminal's charge_limit (seed.json): HTTP 402,
 *     error_code 3003, gateway code "61";
 *   otherwise it is APPROVED with a six-digit authorization code.
 */
package standin.server

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.time.ZonedDateTime

class Decline(val errorCode: Int, val gatewayCode: String, val description: String)

object Rules {
    /**
     * Unlike a real card payment, which the card issuer approves or declines through the card
     * network, approval here depends only on the amount and the terminal's limit. For example,
     * 100.51 rounds to scale 2, has unscaled value 10051, and 10051 mod 100 is 51, so it is
     * declined.
     */
    fun decide(amount: BigDecimal, terminal: Terminal?): Decline? {
        val cents = amount.setScale(2, RoundingMode.HALF_UP).unscaledValue().mod(100.toBigInteger()).toInt()
        if (cents == 51) return Decline(3001, "05", "The card was declined by the issuer (amounts ending in .51 are declined)")
        if (terminal != null && amount > terminal.chargeLimit) {
            return Decline(3003, "61", "The amount exceeds the charge limit of terminal ${terminal.serial} (${money(terminal.chargeLimit)})")
        }
        return null
    }
}

private val numericCurrencies = mapOf("484" to "MXN", "170" to "COP", "604" to "PEN", "978" to "EUR", "840" to "USD")

/** The merchant's currency, accepting the alphabetic or the numeric ISO 4217 code; another one is a 400. */
fun checkCurrency(m: Merchant, given: String?): String {
    val c = given?.trim()?.uppercase().orEmpty()
    if (c.isEmpty()) return m.currency
    val alpha = numericCurrencies[c.trimStart('0').padStart(3, '0')] ?: c
    if (alpha != m.currency) throw badRequest("Currency $given is not the currency of merchant ${m.id} (${m.currency})")
    return m.currency
}

fun sha(vararg parts: String): String =
    MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|").toByteArray()).joinToString("") { "%02X".format(it) }

/** The card as the request describes it: BIN and last four digits looked up in the BIN table. */
fun cardFrom(enc: JsonObject?, fallbackPan: String? = null, holderName: String? = null): Card {
    val binText = (enc?.str("bin") ?: fallbackPan?.take(6) ?: "").filter { it.isDigit() }
    if (binText.length < 6) throw badRequest("The card's BIN (encrypted_card.bin) is missing")
    // A card reader sends the masked track 2 as track2_op; a smart POS terminal sends track2.
    val track2 = enc?.str("track2").orEmpty().ifEmpty { enc?.str("track2_op").orEmpty() }
    val track = track2.substringBefore('=').substringBefore('D').takeIf { it.isNotEmpty() } ?: fallbackPan ?: ""
    val last4 = track.filter { it.isDigit() }.takeLast(4).padStart(4, '0')
    val expiry = Regex("[=D](\\d{4})").find(track2)?.groupValues?.get(1)
    val row = Store.bin(binText)
    val brand = row?.str("brand") ?: when (binText.first()) {
        '4' -> "VISA"; '5', '2' -> "MASTERCARD"; '3' -> "AMERICAN_EXPRESS"; else -> "CARNET"
    }
    val holder = holderName ?: enc?.str("holder_name")?.takeIf { it.isNotBlank() } ?: "CARDHOLDER"
    return Card(
        bin = binText.take(6), last4 = last4, brand = brand, type = row?.str("type") ?: "CREDIT",
        bankName = row?.str("bank_name"), bankCode = row?.str("bank_code") ?: "000", holder = holder.trim(),
        expMonth = expiry?.substring(2, 4), expYear = expiry?.substring(0, 2), pointsType = row?.str("points_type"),
    )
}

fun fee(m: Merchant, amount: BigDecimal): Pair<BigDecimal, BigDecimal> {
    val fee = (amount * m.feeRate + m.feeFixed).setScale(2, RoundingMode.HALF_UP)
    return fee to (fee * m.taxRate).setScale(2, RoundingMode.HALF_UP)
}

/** A new transaction, numbered and stored. */
fun newTxn(m: Merchant, serial: String?, kind: String, method: String, status: String, amount: BigDecimal, currency: String,
           description: String, orderId: String?): Txn {
    val t = Txn(Store.newId("tr"), Store.nextNumber(), m, serial, kind, method, status, amount, currency, description, orderId, m.now())
    Store.txns[t.id] = t
    return t
}

fun checkOrderIdFree(m: Merchant, orderId: String?) {
    if (orderId.isNullOrBlank()) return
    val used = Store.merchantTxns(m).any { it.orderId == orderId && it.kind != "refund" && it.status != "failed" }
    if (used) throw conflict("There is already a transaction with order_id $orderId")
}

/** Approves the charge or marks it failed by [Rules]; points and fees are worked out on approval. */
fun settle(t: Txn, terminal: Terminal?, useCardPoints: Boolean): Decline? {
    val decline = Rules.decide(t.amount, terminal)
    t.operationDate = t.merchant.now()
    t.reference = Store.digits(12)
    if (decline != null) {
        t.status = "failed"
        t.errorCode = decline.errorCode
        t.errorMessage = decline.description
        t.gatewayCode = decline.gatewayCode
        // In EMV, issuer authentication data carries a cryptogram that the issuer computes with
        // the card's keys. Here it is only the first 16 hex characters of a SHA-256 of the
        // transaction id and the gateway code, followed by that code's ASCII bytes in hex.
        t.issuerAuthData = sha("arpc", t.id, decline.gatewayCode).take(16) + hexAscii(decline.gatewayCode)
        return decline
    }
    t.status = "completed"
    // The authorization code is six random digits produced by this server, not a code assigned by
    // the issuer.
    t.authorization = Store.digits(6)
    t.gatewayCode = "00"
    t.issuerAuthData = sha("arpc", t.id, t.authorization!!).take(16) + hexAscii("00")
    val card = t.card
    if (card != null) {
        val key = card.bin + card.last4
        val balance = Store.pointsBalance.getOrPut(key) { if (card.pointsType != null) Store.pointsStart else 0 }
        if (useCardPoints && card.pointsType != null && balance > 0) {
            val worth = Store.pointsValue * BigDecimal(balance)
            val paid = minOf(worth, t.amount).setScale(2, RoundingMode.HALF_UP)
            val used = paid.divide(Store.pointsValue, 0, RoundingMode.UP).toInt().coerceAtMost(balance)
            Store.pointsBalance[key] = balance - used
            t.pointsAmount = paid
            t.pointsUsed = used
        }
        t.pointsRemaining = Store.pointsBalance[key] ?: 0
    }
    return null
}

fun hexAscii(s: String) = s.toByteArray().joinToString("") { "%02X".format(it) }

/** The remaining refundable amount of a charge. */
fun refundable(charge: Txn): BigDecimal =
    (charge.hotel?.checkoutAmount ?: charge.amount) - charge.refundIds.mapNotNull { Store.txns[it] }.filter { it.status == "completed" }.fold(BigDecimal.ZERO) { a, r -> a + r.amount }

/**
 * Refunds [charge] (all of what remains, or [amount]). The refund is a transaction of its own,
 * linked to the charge; the charge keeps its status and lists the refund.
 */
fun refundCharge(charge: Txn, amount: BigDecimal?, description: String?, orderId: String?, serial: String?, card: Card?): Txn {
    if (charge.kind == "refund") throw unprocessable("Transaction ${charge.id} is a refund and cannot be refunded")
    if (charge.status != "completed") throw unprocessable("Transaction ${charge.id} is ${charge.status}; only completed charges can be refunded")
    if (charge.hotel != null && charge.hotel!!.state != "CHECK_OUT") {
        throw unprocessable("Reservation ${charge.hotel!!.internalFolio} is ${charge.hotel!!.state}; cancel the check-in instead")
    }
    if (card != null && charge.card != null && card.bin != charge.card!!.bin) {
        throw unprocessable("The card presented (${card.bin}) is not the card of transaction ${charge.id} (${charge.card!!.bin})")
    }
    val left = refundable(charge)
    val value = amount?.let { checkAmount(it) } ?: left
    if (left.signum() <= 0) throw unprocessable("Transaction ${charge.id} is already fully refunded")
    if (value > left) throw unprocessable("The refund (${money(value)}) is more than the refundable amount (${money(left)})")
    val r = newTxn(charge.merchant, serial ?: charge.terminalSerial, "refund", charge.method, "completed", value, charge.currency,
        description ?: "Refund of ${charge.id}", orderId)
    r.parentId = charge.id
    r.card = charge.card
    r.readMode = card?.let { charge.readMode }
    r.authorization = Store.digits(6)
    r.reference = Store.digits(12)
    r.productType = charge.productType
    r.origin = charge.origin
    r.shift = (serial ?: charge.terminalSerial)?.let { s -> charge.merchant.terminals[s]?.currentShift }
    charge.refundIds += r.id
    return r
}

/** Reverses (cancels) the charge with [orderId], if there is one; the reversal itself is always kept. */
fun reverseByOrder(m: Merchant, orderId: String, serial: String?, reason: Int?, internalFolio: String?, capture: Boolean?): Txn? {
    val charge = Store.merchantTxns(m).lastOrNull { it.orderId == orderId && it.kind != "refund" }
    Store.reversals += linkedMapOf(
        "merchant_id" to m.id, "order_id" to orderId, "serial" to serial, "reason_reverse" to reason,
        "internal_folio" to internalFolio, "capture" to capture, "at" to iso(m.now()), "transaction_id" to charge?.id,
    )
    if (charge != null && charge.status == "completed") {
        charge.status = "cancelled"
        charge.voucherType = "ANNULMENT"
        charge.errorMessage = "Reversed (reason ${reason ?: "-"})"
        charge.operationDate = m.now()
        charge.hotel?.let { h -> if (internalFolio == null || internalFolio == h.internalFolio) h.state = "CHECK_IN_CANCELLED" }
    }
    return charge
}

// ---- JSON views ----

fun cardJson(c: Card?): Map<String, Any?>? = c?.let {
    linkedMapOf(
        "address" to null, "allows_charges" to true, "allows_payouts" to false, "bank_code" to it.bankCode,
        "bank_name" to it.bankName, "brand" to it.brand.lowercase(), "card_number" to it.number, "expiration_month" to it.expMonth,
        "expiration_year" to it.expYear, "holder_name" to it.holder, "points_card" to (it.pointsType != null),
        "points_type" to it.pointsType, "type" to it.type.lowercase(), "dcc" to null,
    )
}

fun feeJson(t: Txn): Map<String, Any?>? {
    if (t.kind == "refund" || t.status != "completed") return null
    val (fee, tax) = fee(t.merchant, t.amount)
    return linkedMapOf("amount" to money(fee), "currency" to t.currency, "tax" to money(tax), "base_commission" to money(fee), "surcharge" to 0.0)
}

fun tipJson(t: Txn): Map<String, Any?>? = t.tip?.let {
    linkedMapOf("amount" to money(it.amount), "percentage" to it.percentage?.toDouble(), "tip_type" to it.type)
}

fun pointsJson(t: Txn): Map<String, Any?> =
    linkedMapOf("amount" to money(t.pointsAmount), "remaining" to t.pointsRemaining, "used" to t.pointsUsed)

fun planJson(t: Txn): Map<String, Any?>? = t.planPayments?.let { linkedMapOf("payments" to it, "payments_type" to (t.planType ?: "WITHOUT_INTEREST")) }

fun emvTerminalData(t: Txn): Map<String, Any?> = linkedMapOf(
    "affiliationNumber" to t.merchant.affiliation,
    "issuerAuthData" to t.issuerAuthData,
    "issuerScript71" to null,
    "issuerScript72" to null,
    "requiresNewKey" to "00",
)

fun transactionType(t: Txn) = when (t.kind) {
    "refund" -> "refund"
    "preauthorization" -> "preauthorization"
    else -> "charge"
}

/** ChargeResponseDto. */
fun chargeJson(t: Txn): Map<String, Any?> = linkedMapOf(
    "amount" to money(t.amount),
    "authorization" to t.authorization,
    "card" to cardJson(t.card),
    "card_points" to pointsJson(t),
    "conciliated" to false,
    "creation_date" to iso(t.created),
    "currency" to t.currency,
    "description" to t.description,
    "emvTerminalData" to emvTerminalData(t),
    "error_message" to t.errorMessage,
    "fee" to feeJson(t),
    "id" to t.id,
    "method" to t.method,
    "operation_date" to iso(t.operationDate),
    "operation_type" to "in",
    "order_id" to (t.orderId ?: ""),
    "status" to t.status,
    "transaction_type" to transactionType(t),
    "payment_plan" to planJson(t),
    "iva" to t.iva?.let(::money),
    "tip" to tipJson(t),
    "gateway_card_present" to t.gatewayCardPresent,
    "read_mode" to t.readMode,
)

/** RefundResponseDto. */
fun refundJson(r: Txn): Map<String, Any?> = linkedMapOf(
    "id" to r.id, "operation_date" to iso(r.operationDate), "authorization" to (r.authorization ?: ""),
    "amount" to money(r.amount), "operation_type" to "out", "method" to r.method, "transaction_type" to "refund",
    "status" to r.status, "conciliated" to false, "customer_id" to null, "currency" to r.currency,
    "creation_date" to iso(r.created), "description" to r.description, "fee" to null,
)

fun hotelInfoJson(t: Txn): Map<String, Any?>? {
    val h = t.hotel ?: return null
    fun entry(e: HotelEvent) = linkedMapOf<String, Any?>(
        "amount" to money(e.amount), "transaction_subtype" to e.subtype, "internal_folio" to h.internalFolio,
        "status" to e.status, "fecha_inicio" to h.checkInDate, "fecha_fin" to h.checkOutDate,
    )
    val checkIn = h.events.first { it.subtype == "CHECK_IN" }
    return linkedMapOf(
        "check_in" to entry(checkIn),
        "check_out" to h.events.firstOrNull { it.subtype == "CHECK_OUT" }?.let(::entry),
        "reauthorization" to h.events.filter { it.subtype == "REAUTHORIZATION" }.map(::entry),
    )
}

/** TransactionResponseDto (and, with [detail], TransactionDetailDataDto, which adds "original"). */
fun txnJson(t: Txn, detail: Boolean = false): Map<String, Any?> {
    val refunds = t.refundIds.mapNotNull { Store.txns[it] }
    val out = linkedMapOf<String, Any?>(
        "id" to t.id,
        "authorization" to t.authorization,
        "operation_type" to if (t.kind == "refund") "out" else "in",
        "transaction_type" to transactionType(t),
        "status" to t.status,
        "conciliated" to false,
        "creation_date" to iso(t.created),
        "operation_date" to iso(t.operationDate),
        "description" to t.description,
        "error_message" to t.errorMessage,
        "customer_id" to t.customer?.str("external_id"),
        "due_date" to isoOrNull(t.dueDate),
        "order_id" to t.orderId,
        "amount" to money(t.amount),
        "customer" to t.customer?.let { customerJson(it) },
        "currency" to t.currency,
        "method" to t.method,
        "refunds" to refunds.map(::refundJson),
        "refund" to refunds.lastOrNull()?.let(::refundJson),
        "gateway_card_present" to t.gatewayCardPresent,
        "card" to cardJson(t.card),
        "payment_plan" to planJson(t),
        "read_mode" to t.readMode,
        "iva" to t.iva?.let(::money),
        "card_points" to pointsJson(t),
        "fee" to feeJson(t),
        "origin_channel_name" to t.origin,
        "payment_method_name" to t.method,
        "error_code" to t.errorCode,
        "taxes" to (t.iva?.let { listOf(linkedMapOf("amount" to money(it), "description" to "IVA")) } ?: emptyList<Any>()),
        "voucher_type" to t.voucherType,
        "isQps" to (t.readMode == "07" && t.pinStatus != "01"),
        "tip" to tipJson(t),
        "timer" to null,
        "preauthorize_state" to t.hotel?.state,
        "payment_method" to t.barcode?.let { linkedMapOf("type" to t.method, "barcode_base64" to it, "wallet" to null) },
        "product_type" to t.productType,
        "merchant" to linkedMapOf("company_name" to t.merchant.companyName, "name" to t.merchant.name),
        "payments" to t.planPayments?.toDouble(),
        "aid" to t.emv["dedicated_filename"],
        "arc" to t.gatewayCode,
        "atc" to t.emv["transaction_counter"],
        "tvr" to t.emv["verification_result"],
        "dcc" to null,
        "reference" to t.reference,
        "pin_status" to t.pinStatus,
        "hex_sign" to t.hexSign,
        "transaction_subtype" to t.hotel?.let { if (it.events.any { e -> e.subtype == "REAUTHORIZATION" }) "REAUTHORIZATION" else "CHECK_IN" },
        "folio" to t.hotel?.internalFolio,
        "hotel_info" to hotelInfoJson(t),
    )
    if (detail) {
        out["original"] = t.parentId?.let { Store.txns[it] }?.let { o ->
            linkedMapOf(
                "id" to o.id, "authorization" to (o.authorization ?: ""), "amount" to money(o.amount), "currency" to o.currency,
                "status" to o.status, "conciliated" to false, "operation_date" to iso(o.operationDate), "order_id" to (o.orderId ?: ""),
            )
        }
    }
    return out
}

fun customerJson(c: JsonObject): Map<String, Any?> = linkedMapOf(
    "name" to (c.str("name") ?: ""), "email" to (c.str("email") ?: ""), "last_name" to c.str("last_name"),
    "phone_number" to c.str("phone_number"), "external_id" to c.str("external_id"),
)

/** The 402 body of a declined charge: the OpenPay error plus the transaction and the gateway answer. */
fun declineBody(t: Txn, d: Decline): ApiError = openPayError(
    402, d.errorCode, d.description, category = "gateway",
    extra = mapOf(
        "transaction" to (txnJson(t) + linkedMapOf(
            "gateway_response" to linkedMapOf("code" to d.gatewayCode, "emv_terminal_data" to emvTerminalData(t)),
            "gateway_code" to d.gatewayCode,
        )),
    ),
)

fun ZonedDateTime.sameDay(day: java.time.LocalDate) = toLocalDate() == day
