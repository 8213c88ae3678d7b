/*
 * Stand-in for the payment REST server: hotel reservations (ReservationAPI). A check-in is a card
 * charge sent with hotel_tokens (a pre-authorization); re-authorizations add to what it holds;
 * check-out settles it for the final amount (at most what is authorized); cancelling the check-in
 * releases it. The reservation's state is CHECK_IN, "CHECK IN REAUTORIZADO", CHECK_OUT or
 * CHECK_IN_CANCELLED, the values the SDK's mappers know.
 */
package standin.server

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.UUID

object Hotels {
    private fun envelope(data: Any?): Map<String, Any?> = linkedMapOf(
        "trace_id" to UUID.randomUUID().toString(), "timestamp" to iso(java.time.ZonedDateTime.now()), "status" to "SUCCESS", "data" to data,
    )

    private fun reservations(m: Merchant) = Store.merchantTxns(m).filter { it.kind == "preauthorization" && it.hotel != null && it.status != "failed" }

    private fun find(m: Merchant, internalFolio: String, roomFolio: String?): Txn {
        val t = reservations(m).lastOrNull { it.hotel!!.internalFolio == internalFolio }
            ?: throw notFound("There is no check-in with internal folio $internalFolio")
        if (roomFolio != null && roomFolio != t.hotel!!.roomFolio) throw unprocessable("Check-in $internalFolio is for room ${t.hotel!!.roomFolio}, not $roomFolio")
        return t
    }

    private fun authorized(t: Txn): BigDecimal =
        t.hotel!!.events.filter { it.subtype != "CHECK_OUT" && it.status == "COMPLETED" }.fold(BigDecimal.ZERO) { a, e -> a + e.amount }

    private fun open(t: Txn) {
        val h = t.hotel!!
        if (h.state != "CHECK_IN" && h.state != "CHECK IN REAUTORIZADO") throw unprocessable("Check-in ${h.internalFolio} is ${h.state}")
    }

    fun history(m: Merchant, serial: String, req: Req): Map<String, Any?> {
        val terminal = m.terminal(serial)
        val day = parseDay(req.q("date"), "date")
        val room = req.q("roomFolio")
        val limit = req.q("limit")?.toIntOrNull()?.coerceIn(1, 1000) ?: 100
        val offset = req.q("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val list = reservations(m).asReversed()
            .filter { it.terminalSerial == terminal.serial }
            .filter { day == null || it.created.toLocalDate() == day }
            .filter { room == null || it.hotel!!.roomFolio == room }
            .drop(offset).take(limit)
            .map { t ->
                val h = t.hotel!!
                linkedMapOf(
                    "id" to t.numId.toString(), "id_transaction" to t.id, "amount" to money(h.checkoutAmount ?: authorized(t)),
                    "date" to iso(t.created), "room_folio" to h.roomFolio, "card_last4" to t.card?.last4, "card_brand" to t.card?.brand,
                    "payment_method" to t.method, "transaction_subtype" to h.state, "order_id" to (t.orderId ?: ""),
                )
            }
        return envelope(linkedMapOf("history" to list))
    }

    fun detail(m: Merchant, transactionId: String?): Map<String, Any?> {
        val id = transactionId ?: throw badRequest("Query parameter transactionId is required")
        val t = reservations(m).lastOrNull { it.id == id || it.numId.toString() == id || it.orderId == id }
            ?: throw notFound("Transaction $id is not a check-in")
        val h = t.hotel!!
        val card = t.card
        return envelope(linkedMapOf(
            "creation_date" to iso(t.created), "amount" to money(h.checkoutAmount ?: authorized(t)), "transaction_subtype" to h.state,
            "room_folio" to h.roomFolio, "check_in_date" to h.checkInDate, "check_out_date" to h.checkOutDate,
            "payment_channels" to "CARD_PRESENT", "authorization" to (t.authorization ?: ""), "read_mode" to (t.readMode ?: ""),
            "arqc" to t.emv["cryptogram"], "aid" to t.emv["dedicated_filename"], "order_id" to (t.orderId ?: ""),
            "id_terminal" to (t.terminalSerial?.let { m.terminals[it]?.id } ?: 0),
            "hotel_info" to h.events.map { e ->
                linkedMapOf("transaction_subtype" to e.subtype, "internal_folio" to h.internalFolio, "status" to e.status,
                    "creation_date" to iso(e.created), "amount" to money(e.amount))
            },
            "card" to linkedMapOf(
                "type" to (card?.type ?: ""), "brand" to (card?.brand ?: ""), "card_number" to (card?.number ?: ""),
                "holder_name" to (card?.holder ?: ""), "expiration_year" to (card?.expYear ?: ""), "expiration_month" to (card?.expMonth ?: ""),
                "allows_charges" to true, "allows_payouts" to false, "bank_name" to (card?.bankName ?: ""), "bank_code" to (card?.bankCode ?: ""),
            ),
        ))
    }

    fun reauthorize(m: Merchant, body: JsonObject): Map<String, Any?> {
        val t = find(m, body.reqStr("internal_folio"), body.str("room_folio"))
        open(t)
        val amount = checkAmount(body.num("amount") ?: throw badRequest("Field amount is required"))
        val terminal = t.terminalSerial?.let { m.terminals[it] }
        Rules.decide(amount, terminal)?.let { d ->
            t.hotel!!.events += HotelEvent(Store.nextNumber(), "REAUTHORIZATION", amount, m.now(), "FAILED")
            throw openPayError(402, d.errorCode, d.description, category = "gateway")
        }
        val h = t.hotel!!
        val now = m.now()
        val event = HotelEvent(Store.nextNumber(), "REAUTHORIZATION", amount, now, "COMPLETED")
        h.events += event
        h.state = "CHECK IN REAUTORIZADO"
        val rrn = Store.digits(12)
        val card = t.card
        return linkedMapOf(
            "trace_audit_number" to (event.id % 1_000_000).toInt(), "reverse_retry_count" to 0, "amount" to money(amount),
            "recurrent" to false, "use_card_points" to false, "is_reverse_retry" to false, "token_p_s_enabled" to false,
            "is_qps" to false, "currency" to t.currency, "reference" to (body.str("order_id") ?: t.orderId ?: ""), "rrn" to rrn,
            "card_id" to (card?.let { it.bin + it.last4 } ?: ""), "transaction_date" to iso(now), "operation_type" to "in",
            "affiliation_id" to m.affiliation, "processing_code" to "000000", "ref_number" to rrn, "product_type" to (t.productType ?: ""),
            "card" to card?.let {
                linkedMapOf("expiration_year" to (it.expYear?.toIntOrNull() ?: 0), "expiration_month" to (it.expMonth?.toIntOrNull() ?: 0),
                    "currency" to t.currency, "card_number" to it.number, "brand" to it.brand, "allows_charges" to true)
            },
            "bbva_affiliation_fields" to linkedMapOf("aggregator" to false, "only_html_config" to false),
            "reauthorization" to linkedMapOf(
                "is_qps" to false, "id_transaction" to event.id, "retrieval_reference_number" to rrn, "transaction_subtype" to "REAUTHORIZATION",
                "creation_date" to iso(now), "update_date" to iso(now), "internal_folio" to h.internalFolio,
                "check_in_date" to h.checkInDate, "check_out_date" to h.checkOutDate, "room_folio" to h.roomFolio,
            ),
        )
    }

    fun checkOut(m: Merchant, body: JsonObject): Map<String, Any?> {
        val t = find(m, body.reqStr("internal_folio"), body.str("room_folio"))
        open(t)
        val amount = checkAmount(body.num("amount") ?: throw badRequest("Field amount is required"))
        val held = authorized(t)
        if (amount > held) throw unprocessable("The check-out amount (${money(amount)}) is more than what is authorized (${money(held)})")
        val h = t.hotel!!
        val now = m.now()
        h.state = "CHECK_OUT"
        h.checkoutAmount = amount
        h.checkoutAuthorization = Store.digits(6)
        h.checkoutRrn = Store.digits(12)
        h.checkoutDate = now
        h.events += HotelEvent(Store.nextNumber(), "CHECK_OUT", amount, now, "COMPLETED")
        t.operationDate = now
        return linkedMapOf(
            "authorization" to h.checkoutAuthorization, "rrn" to h.checkoutRrn, "response_code" to "00", "pos_data_code" to "012",
            "operation_date" to iso(now), "message_sent" to true,
        )
    }

    fun cancel(m: Merchant, body: JsonObject): Map<String, Any?> {
        val t = find(m, body.reqStr("internal_folio"), null)
        open(t)
        if (!body.reqStr("tokenEZ").startsWith("! EZ")) throw badRequest("tokenEZ is not an EZ token of the card")
        val h = t.hotel!!
        h.state = "CHECK_IN_CANCELLED"
        h.events.forEach { if (it.status == "COMPLETED") it.status = "CANCELLED" }
        t.status = "cancelled"
        t.voucherType = "ANNULMENT"
        t.operationDate = m.now()
        return linkedMapOf("response_code" to "00", "cancellation_message" to "Check-in ${h.internalFolio} (room ${h.roomFolio}) cancelled")
    }
}
