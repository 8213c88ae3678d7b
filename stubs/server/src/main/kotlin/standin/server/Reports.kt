/*
 * Stand-in for the payment REST server: shifts and reports, all computed from the stored
 * transactions of one terminal (the "serial" the SDK sends). A terminal has one open shift; every
 * transaction made on it carries that shift's number; POST …/shifts/close totals the open shift,
 * keeps it in the terminal's closed-shift list and opens the next one. Sales are completed card
 * charges; refunds are refund transactions; annulments are reversed (cancelled) charges;
 * pre-authorizations are hotel check-ins ("pre" while open, "pre_complet" once checked out).
 */
package standin.server

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.util.UUID

/**
 * Builds the JSON-ready maps for the shift and report endpoints. Each public method resolves the
 * terminal from the request's serial, where a blank or missing one gives a bad-request error, then
 * selects that terminal's stored transactions by calendar day or by shift number. Figures splits
 * them once into filtered lists that every report sums and counts. Most results go through
 * envelope, which adds a fresh trace id, the current timestamp and a SUCCESS status, while
 * closeShift and closedShifts return theirs bare. closeShift accepts only the open shift number
 * and appends a ClosedShift holding the general total (sales plus QR charges minus refunds) and
 * count. It then advances currentShift and resets shiftStart to the merchant's current time, so
 * the shift reports read closed shifts from that list and report the open one as OPEN with no end
 * date.
 */
object Reports {
    private fun envelope(data: Any?): Map<String, Any?> = linkedMapOf(
        "trace_id" to UUID.randomUUID().toString(), "timestamp" to iso(java.time.ZonedDateTime.now()), "status" to "SUCCESS", "data" to data,
    )

    private fun terminalOf(m: Merchant, serial: String?): Terminal =
        m.terminal(serial?.takeIf { it.isNotBlank() } ?: throw badRequest("The terminal serial (serial) is required"))

    private fun day(m: Merchant, text: String?, field: String): LocalDate = parseDay(text, field) ?: m.now().toLocalDate()

    private fun sum(list: List<Txn>): BigDecimal = list.fold(BigDecimal.ZERO) { a, t -> a + t.amount }

    /** The figures every report is made of, for one set of transactions. */
    class Figures(val m: Merchant, val all: List<Txn>) {
        val sales = all.filter { it.kind == "charge" && it.method == "card" && it.status == "completed" }
        val qr = all.filter { it.kind == "charge" && it.barcode != null && it.status == "completed" }
        val qrAnnulled = all.filter { it.kind == "charge" && it.barcode != null && it.status == "cancelled" }
        val refunds = all.filter { it.kind == "refund" && it.status == "completed" }
        val annulments = all.filter { it.kind == "charge" && it.status == "cancelled" }
        val preOpen = all.filter { it.kind == "preauthorization" && it.status == "completed" && it.hotel?.state != "CHECK_OUT" }
        val preDone = all.filter { it.kind == "preauthorization" && it.status == "completed" && it.hotel?.state == "CHECK_OUT" }
        val preAnnulled = all.filter { it.kind == "preauthorization" && (it.status == "cancelled" || it.hotel?.state == "CHECK_IN_CANCELLED") }
        val preAll = preOpen + preDone
        val cards = sales + preDone
        val credit = cards.filter { it.card?.type.equals("CREDIT", true) }
        val debit = cards.filter { it.card?.type.equals("DEBIT", true) }
        fun brand(vararg names: String) = cards.filter { t -> names.any { t.card?.brand.equals(it, true) } }
        val visa = brand("VISA")
        val master = brand("MASTERCARD", "MASTER_CARD")
        val amex = brand("AMERICAN_EXPRESS", "AMEX")
        val carnet = brand("CARNET")
        val diners = brand("DINERS", "DINERS_CLUB")
        val tipsCom = sales.filter { it.tip != null }
        val tipsPre = preAll.filter { it.tip != null }
        val points = sales.filter { it.pointsUsed > 0 }
        fun tipSum(l: List<Txn>) = l.fold(BigDecimal.ZERO) { a, t -> a + (t.tip?.amount ?: BigDecimal.ZERO) }
        fun preDoneSum() = preDone.fold(BigDecimal.ZERO) { a, t -> a + (t.hotel?.checkoutAmount ?: t.amount) }
        val general get() = sum(sales) + sum(qr) - sum(refunds)
        val generalSize get() = sales.size + qr.size + refunds.size
        fun hotelEvents(subtype: String) = all.mapNotNull { it.hotel }.flatMap { it.events }.filter { it.subtype == subtype && it.status == "COMPLETED" }
    }

    private fun reportTxn(t: Txn): Map<String, Any?> = linkedMapOf(
        "amount" to money(t.hotel?.checkoutAmount ?: t.amount), "brand_card" to (t.card?.brand ?: t.method.uppercase()), "currency" to t.currency,
        "id" to t.id, "id_merchant" to t.merchant.numericId, "number_card" to (t.card?.number ?: ""), "reference" to t.reference,
        "status" to t.status.uppercase(), "transaction_type" to transactionType(t), "type_card" to (t.card?.type?.uppercase() ?: "UNKNOWN"),
    )

    private fun dayTxns(m: Merchant, serial: String, day: LocalDate) =
        Store.merchantTxns(m).filter { it.terminalSerial == serial && it.created.toLocalDate() == day }

    private fun shiftTxns(m: Merchant, serial: String, shift: Int) =
        Store.merchantTxns(m).filter { it.terminalSerial == serial && it.shift == shift }

    // ---- shifts ----

    fun currentShift(m: Merchant, req: Req): Map<String, Any?> = envelope(terminalOf(m, req.q("serial")).currentShift)

    fun currentShiftDetails(m: Merchant, shiftText: String, req: Req): Map<String, Any?> {
        val t = terminalOf(m, req.q("serial"))
        val shift = shiftText.toIntOrNull() ?: throw badRequest("The shift in the path must be a number: $shiftText")
        val closed = t.closedShifts.firstOrNull { it.number == shift }
        if (closed == null && shift != t.currentShift) throw notFound("Terminal ${t.serial} has no shift $shift")
        val f = Figures(m, shiftTxns(m, t.serial, shift))
        val start = closed?.start ?: t.shiftStart
        val end = closed?.end
        return envelope(linkedMapOf(
            "amount" to money(f.general), "num_transactions" to f.generalSize, "start_date" to iso(start), "end_date" to isoOrNull(end),
            "duration" to durationText(start, end ?: m.now()), "currency" to m.currency, "type" to (closed?.type ?: "OPEN"),
        ))
    }

    fun dayTotals(m: Merchant, req: Req): Map<String, Any?> {
        val t = terminalOf(m, req.q("serial"))
        val f = Figures(m, dayTxns(m, t.serial, day(m, req.q("endDate"), "endDate")))
        return envelope(linkedMapOf(
            "total_sale_size" to f.sales.size, "total_sale" to money(sum(f.sales)),
            "total_sales_annulment_size" to f.annulments.size, "total_sales_annulment" to money(sum(f.annulments)),
            "total_refund_size" to f.refunds.size, "total_refund" to money(sum(f.refunds)),
            "total_preautorized_size" to f.preOpen.size, "total_preautorized" to money(sum(f.preOpen)),
            "total_annulment_pre_size" to f.preAnnulled.size, "total_annulment_pre" to money(sum(f.preAnnulled)),
            "total_pre_size_confirmed" to f.preDone.size, "total_pre_confirmed" to money(f.preDoneSum()),
            "total_credit_size" to f.credit.size, "total_credit" to money(sum(f.credit)),
            "total_debit_size" to f.debit.size, "total_debit" to money(sum(f.debit)),
            "total_qr_size" to f.qr.size, "total_qr" to money(sum(f.qr)),
            "total_general_sales_and_annulmet" to f.sales.size + f.annulments.size,
        ))
    }

    private fun shiftItem(s: ClosedShift): Map<String, Any?> = linkedMapOf(
        "shift_number" to s.number, "start_date" to iso(s.start), "end_date" to iso(s.end), "type" to s.type,
        "duration_time" to s.duration, "total_amount" to money(s.totalAmount), "total_transactions" to s.totalTransactions,
    )

    /** Peru (604) gets the bare list; the other countries a page of it. */
    fun closedShifts(m: Merchant, country: String, req: Req): Any {
        val body = req.json()
        val t = terminalOf(m, body.str("serial"))
        val d = day(m, body.str("date"), "date")
        val list = t.closedShifts.filter { it.end.toLocalDate() == d || it.start.toLocalDate() == d }.sortedByDescending { it.number }.map(::shiftItem)
        if (country == "604") return list
        val size = req.q("size")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val page = req.q("page")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        return linkedMapOf(
            "closed_shifts" to list.drop(page * size).take(size),
            "page" to linkedMapOf("number" to page, "size" to size, "total_elements" to list.size, "total_pages" to (list.size + size - 1) / size),
        )
    }

    private fun info(list: List<Txn>, amount: BigDecimal = sum(list)) = linkedMapOf("total_operations" to list.size, "amount" to money(amount))

    fun closeShift(m: Merchant, body: JsonObject): Map<String, Any?> {
        val t = terminalOf(m, body.str("serial"))
        val shift = body.int("shift") ?: throw badRequest("Field shift is required")
        if (shift != t.currentShift) throw conflict("Shift $shift is not the open shift of terminal ${t.serial} (the open one is ${t.currentShift})")
        body.str("country")?.takeIf { it.isNotBlank() }?.let { if (it != m.country) throw badRequest("country $it is not the country of merchant ${m.id}") }
        val now = m.now()
        val start = parseDateTime(body.str("start_date"), m.zone) ?: t.shiftStart
        val end = parseDateTime(body.str("end_date"), m.zone) ?: now
        if (end.isBefore(start)) throw badRequest("end_date is before start_date")
        val f = Figures(m, shiftTxns(m, t.serial, shift))
        val closed = ClosedShift(shift, start, end, body.str("type")?.takeIf { it.isNotBlank() } ?: "CLOSED",
            body.str("duration_time")?.takeIf { it.isNotBlank() } ?: durationText(start, end), f.general, f.generalSize)
        t.closedShifts += closed
        t.currentShift = shift + 1
        t.shiftStart = now
        return linkedMapOf(
            "message" to "Shift $shift of terminal ${t.serial} closed; shift ${t.currentShift} is open",
            "amount_sales" to money(sum(f.sales)),
            "total_sales_and_anulations" to f.sales.size + f.annulments.size,
            "sales" to info(f.sales),
            "preautorized_approved" to info(f.preAll),
            "annulments" to info(f.annulments + f.refunds),
            "credit_card" to info(f.credit),
            "debit_card" to info(f.debit),
            "total_preautorized" to info(f.preOpen),
            "total_qr" to info(f.qr),
            "master_card" to info(f.master),
            "visa" to info(f.visa),
            "amex" to info(f.amex),
            "carnet" to info(f.carnet),
            "tip_tr_com" to info(f.tipsCom, f.tipSum(f.tipsCom)),
        )
    }

    private fun shiftMapEntry(t: Txn): Map<String, Any?> = linkedMapOf(
        "reference" to (t.reference ?: ""), "number_card" to (t.card?.number ?: ""), "brand_card" to (t.card?.brand ?: t.method.uppercase()),
        "transaction_type" to transactionType(t), "amount" to money(t.hotel?.checkoutAmount ?: t.amount),
        "type_card" to (t.card?.type?.uppercase() ?: "UNKNOWN"), "currency" to t.currency, "shift" to (t.shift ?: 0),
        "status" to t.status.uppercase(), "id_transaction" to t.numId.toInt(),
    )

    fun shiftReport(m: Merchant, body: JsonObject): Map<String, Any?> {
        val t = terminalOf(m, body.str("serial"))
        val shiftText = body.str("shift_number") ?: throw badRequest("Field shift_number is required")
        val shift = shiftText.toIntOrNull() ?: throw badRequest("shift_number must be a number")
        val closed = t.closedShifts.firstOrNull { it.number == shift }
        if (closed == null && shift != t.currentShift) throw notFound("Terminal ${t.serial} has no shift $shift")
        body.str("date")?.let { parseDay(it, "date") }
        val f = Figures(m, shiftTxns(m, t.serial, shift))
        val start = closed?.start ?: t.shiftStart
        val byBrand = LinkedHashMap<String, List<Map<String, Any?>>>()
        (f.sales + f.qr + f.refunds + f.annulments).sortedBy { it.numId }.groupBy { it.card?.brand ?: it.method.uppercase() }
            .forEach { (k, v) -> byBrand[k] = v.map(::shiftMapEntry) }
        val preMap = LinkedHashMap<String, List<Map<String, Any?>>>()
        (f.preAll + f.preAnnulled).groupBy { it.card?.brand ?: "CARD" }.forEach { (k, v) -> preMap[k] = v.map(::shiftMapEntry) }
        return envelope(linkedMapOf(
            "total_sale_size" to f.sales.size, "total_sale" to money(sum(f.sales)),
            "total_refund_size" to f.refunds.size, "total_refund" to money(sum(f.refunds)),
            "total_general_size" to f.generalSize, "total_general" to money(f.general),
            "total_credit_size" to f.credit.size, "total_credit" to money(sum(f.credit)),
            "total_debit_size" to f.debit.size, "total_debit" to money(sum(f.debit)),
            "total_pre_size" to f.preOpen.size, "total_pre" to money(sum(f.preOpen)),
            "total_pre_complet_size" to f.preDone.size, "total_pre_complet" to money(f.preDoneSum()),
            "total_amount_tip_tr_com_size" to f.tipsCom.size, "total_amount_tip_tr_com" to money(f.tipSum(f.tipsCom)),
            "total_qr_size" to f.qr.size, "total_qr" to money(sum(f.qr)),
            "total_annulment_qr_size" to f.qrAnnulled.size, "total_annulment_qr" to money(sum(f.qrAnnulled)),
            "total_master_card_size" to f.master.size, "total_master_card" to money(sum(f.master)),
            "total_visasize" to f.visa.size, "total_visa" to money(sum(f.visa)),
            "total_dinerssize" to f.diners.size, "total_diners" to money(sum(f.diners)),
            "total_amexsize" to f.amex.size, "total_amex" to money(sum(f.amex)),
            "total_carnetsize" to f.carnet.size, "total_carnet" to money(sum(f.carnet)),
            "currency" to m.currency, "shift_number" to shift, "start_date" to iso(start), "type" to (closed?.type ?: "OPEN"),
            "end_date" to isoOrNull(closed?.end), "duration_time" to (closed?.duration ?: durationText(start, m.now())),
            "transaction_shift_response_map_dto" to byBrand,
            "transaction_shift_preaut_response_map_dto" to preMap,
        ))
    }

    // ---- reports of one day ----

    fun detailed(m: Merchant, req: Req): Map<String, Any?> {
        val t = terminalOf(m, req.q("serial"))
        val f = Figures(m, dayTxns(m, t.serial, day(m, req.q("endDate"), "endDate")))
        return envelope(linkedMapOf(
            "currency" to m.currency,
            "total_amex" to money(sum(f.amex)), "total_amexsize" to f.amex.size,
            "total_amount_tip_tr_com" to money(f.tipSum(f.tipsCom)), "total_amount_tip_tr_com_size" to f.tipsCom.size,
            "total_credit" to money(sum(f.credit)), "total_credit_size" to f.credit.size,
            "total_debit" to money(sum(f.debit)), "total_debit_size" to f.debit.size,
            "total_diners" to money(sum(f.diners)), "total_dinerssize" to f.diners.size,
            "total_general" to money(f.general), "total_general_size" to f.generalSize,
            "total_master_card" to money(sum(f.master)), "total_master_card_size" to f.master.size,
            "total_pre" to money(sum(f.preOpen)), "total_pre_complet" to money(f.preDoneSum()),
            "total_pre_complet_size" to f.preDone.size, "total_pre_size" to f.preOpen.size,
            "total_refund" to money(sum(f.refunds)), "total_refund_size" to f.refunds.size,
            "total_sale" to money(sum(f.sales)), "total_sale_size" to f.sales.size,
            "total_visa" to money(sum(f.visa)), "total_visasize" to f.visa.size,
            "transaction_completed_response_dto" to (f.sales + f.qr + f.refunds).sortedBy { it.numId }.map(::reportTxn),
            "transaction_preauthorized_response_dto" to f.preAll.sortedBy { it.numId }.map(::reportTxn),
            "total_qr_size" to f.qr.size, "total_qr" to money(sum(f.qr)),
            "total_carnet" to money(sum(f.carnet)), "total_carnetsize" to f.carnet.size,
        ))
    }

    fun totalized(m: Merchant, req: Req): Map<String, Any?> {
        val t = terminalOf(m, req.q("serial"))
        val f = Figures(m, dayTxns(m, t.serial, day(m, req.q("date"), "date")))
        val checkIns = f.hotelEvents("CHECK_IN")
        val reauths = f.hotelEvents("REAUTHORIZATION")
        val checkOuts = f.all.filter { it.hotel?.state == "CHECK_OUT" }
        val cancelled = f.all.filter { it.hotel?.state == "CHECK_IN_CANCELLED" }
        fun evSum(l: List<HotelEvent>) = l.fold(BigDecimal.ZERO) { a, e -> a + e.amount }
        val checkOutSum = checkOuts.fold(BigDecimal.ZERO) { a, x -> a + (x.hotel?.checkoutAmount ?: BigDecimal.ZERO) }
        return envelope(linkedMapOf(
            "currency" to m.currency,
            "total_amex" to money(sum(f.amex)), "total_amexsize" to f.amex.size,
            "total_amount_tip_tr_com" to money(f.tipSum(f.tipsCom)), "total_amount_tip_tr_com_size" to f.tipsCom.size,
            "total_diners" to money(sum(f.diners)), "total_dinerssize" to f.diners.size,
            "total_general" to money(f.general), "total_general_size" to f.generalSize,
            "total_master_card" to money(sum(f.master)), "total_master_card_size" to f.master.size,
            "total_pre" to money(sum(f.preOpen)), "total_pre_complet" to money(f.preDoneSum()),
            "total_pre_complet_size" to f.preDone.size, "total_pre_size" to f.preOpen.size,
            "total_refund" to money(sum(f.refunds)), "total_refund_size" to f.refunds.size,
            "total_visa" to money(sum(f.visa)), "total_visasize" to f.visa.size,
            "total_qrsize" to f.qr.size, "total_qr" to money(sum(f.qr)),
            "total_annulment_qr" to money(sum(f.qrAnnulled)), "total_annulment_qrsize" to f.qrAnnulled.size,
            "total_bbvapoints" to money(f.points.fold(BigDecimal.ZERO) { a, x -> a + x.pointsAmount }), "total_bbvapoints_size" to f.points.size,
            "total_carnet" to money(sum(f.carnet)), "total_carnetsize" to f.carnet.size,
            "total_hotel_cancellation" to money(sum(cancelled)), "total_hotel_cancellation_size" to cancelled.size,
            "total_hotel_check_in" to money(evSum(checkIns)), "total_hotel_check_in_size" to checkIns.size,
            "total_hotel_check_out" to money(checkOutSum), "total_hotel_check_out_size" to checkOuts.size,
            "total_hotel_operation" to money(evSum(checkIns) + evSum(reauths) + checkOutSum),
            "total_hotel_operation_size" to checkIns.size + reauths.size + checkOuts.size,
            "total_hotel_reauthorization" to money(evSum(reauths)), "total_hotel_reauthorization_size" to reauths.size,
        ))
    }

    fun tips(m: Merchant, req: Req): Map<String, Any?> {
        val t = terminalOf(m, req.q("serial"))
        val f = Figures(m, dayTxns(m, t.serial, day(m, req.q("endDate"), "endDate")))
        fun entry(x: Txn) = linkedMapOf(
            "id_merchant" to m.numericId, "id" to x.id, "reference" to (x.reference ?: ""), "number_card" to (x.card?.number ?: ""),
            "brand_card" to (x.card?.brand ?: ""), "transaction_type" to transactionType(x), "amount" to money(x.amount),
            "type_card" to (x.card?.type?.uppercase() ?: "UNKNOWN"), "status" to x.status.uppercase(), "amount_tip" to money(x.tip!!.amount),
        )
        return envelope(linkedMapOf(
            "total_amount_tip_tr_com" to money(f.tipSum(f.tipsCom)),
            "total_amount_tip_tr_pre" to money(f.tipSum(f.tipsPre)),
            "total_amount_tip_com" to money(f.tipSum(f.tipsCom) + f.tipSum(f.tipsPre)),
            "total_size_tip_com" to f.tipsCom.size + f.tipsPre.size,
            "transaction_tip_completed_response_dto" to f.tipsCom.map(::entry),
            "transaction_tip_preauthorized_response_dto" to f.tipsPre.map(::entry),
        ))
    }
}
