/*
 * Stand-in for the payment REST server: the card-present API of the non-Mexican reader (GeopagosAPI
 * in 003_data), served from the server's root: GET api/v4/sales/present/configuration,
 * POST api/v4/payments/present, PATCH /api/v4/payments/{ref}/confirm, POST api/v4/refunds/present,
 * PATCH /api/v4/refunds/{ref}/confirm. The reader's serial (context.device.serial) names the
 * terminal and so the merchant. A payment is authorized by the same rule as every card charge and
 * stays pending until it is confirmed; a refund likewise.
 */
package standin.server

import com.google.gson.JsonObject
import java.math.BigDecimal

object Geopagos {
    private val currencies = mapOf(
        "COP" to listOf("170", "$"), "PEN" to listOf("604", "S/"), "EUR" to listOf("978", "€"), "MXN" to listOf("484", "$"),
    )
    private val docTypes = mapOf("170" to "NIT", "604" to "RUC", "724" to "CIF", "484" to "RFC")

    private fun error(status: Int, detail: String) = ApiError(status, linkedMapOf(
        "errors" to listOf(linkedMapOf("status" to status.toString(), "title" to when (status) { 404 -> "Not Found"; 402 -> "Payment Declined"; else -> "Unprocessable Entity" }, "detail" to detail)),
        "description" to detail,
    ))

    fun handle(req: Req, segments: List<String>): Resp = synchronized(Store.lock) {
        val rest = segments.drop(2) // after "api", "v4"
        when {
            req.method == "GET" && rest == listOf("sales", "present", "configuration") -> configuration(req)
            req.method == "POST" && rest == listOf("payments", "present") -> pay(req)
            req.method == "PATCH" && rest.size == 3 && rest[0] == "payments" && rest[2] == "confirm" -> confirm(rest[1], refund = false)
            req.method == "POST" && rest == listOf("refunds", "present") -> refund(req)
            req.method == "PATCH" && rest.size == 3 && rest[0] == "refunds" && rest[2] == "confirm" -> confirm(rest[1], refund = true)
            else -> throw error(404, "No endpoint ${req.method} /${segments.joinToString("/")}")
        }
    }

    private fun terminal(serial: String?): Pair<Merchant, Terminal> {
        val s = serial?.takeIf { it.isNotBlank() } ?: throw error(422, "The device serial is required")
        return Store.terminalBySerial(s) ?: throw error(404, "Device $s is not registered")
    }

    private fun configuration(req: Req): Resp {
        val (_, t) = terminal(req.q("serial_number"))
        val g = t.geopagos ?: throw error(404, "Device ${t.serial} is not a card-present reader of this platform")
        return jsonResp(200, linkedMapOf("data" to linkedMapOf(
            "type" to 1,
            "attributes" to linkedMapOf(
                "dni_required" to g.obj("dni_required"),
                "qps" to linkedMapOf("min_amount" to g.obj("qps_min_amount")),
                "reader_config" to linkedMapOf("read_modes" to g.getAsJsonArray("read_modes"), "fallback_supported" to (g.bool("fallback_supported") ?: false)),
            ),
        )))
    }

    private fun billing(body: JsonObject): Pair<BigDecimal, BigDecimal> {
        val b = body.obj("billing_info") ?: throw error(422, "billing_info is required")
        val amounts = b.getAsJsonArray("amounts") ?: throw error(422, "billing_info.amounts is required")
        val total = amounts.fold(BigDecimal.ZERO) { a, e -> a + (e.asJsonObject.num("amount") ?: BigDecimal.ZERO) }
        val taxes = (b.getAsJsonArray("taxes")?.toList() ?: emptyList()).fold(BigDecimal.ZERO) { a, e -> a + (e.asJsonObject.num("amount") ?: BigDecimal.ZERO) }
        return checkAmount(total) to taxes
    }

    private fun confirmation(m: Merchant, t: Terminal, x: Txn, taxes: BigDecimal?): Map<String, Any?> {
        val a = m.address
        val out = linkedMapOf<String, Any?>(
            "additional_card_data" to linkedMapOf("brand" to (x.card?.brand ?: ""), "card_type" to (x.card?.type ?: "")),
            "establishment" to linkedMapOf(
                "address" to linkedMapOf("address_line1" to (a.str("line1") ?: ""), "address_line2" to (a.str("line2") ?: ""),
                    "city" to (a.str("city") ?: ""), "country_code" to (a.str("countryCode") ?: ""), "postal_code" to (a.str("postalCode") ?: ""),
                    "state" to (a.str("state") ?: "")),
                "business_category_code" to m.mccId, "doc_number" to m.ruc, "doc_type" to (docTypes[m.country] ?: "ID"),
                "email" to "pagos@${m.id}.standin", "establishment_type" to "MERCHANT", "intermediary" to null,
                "legal_name" to m.companyName, "phone_number" to "+0000000000", "trade_name" to m.tradeName,
            ),
            "merchant" to linkedMapOf("merchant_id" to m.id, "merchant_name" to m.name, "merchant_type" to "MERCHANT"),
            "ref_number" to x.geopagosRef,
            "terminal_id" to t.id.toString(),
            "ticket_number" to x.numId.toString(),
        )
        if (taxes != null) out["taxes"] = money(taxes)
        return out
    }

    private fun moneyJson(x: Txn) = linkedMapOf(
        "amount" to money(x.amount),
        "currency" to linkedMapOf("alphabetic_code" to x.currency, "numeric_code" to (currencies[x.currency]?.get(0) ?: ""), "symbol" to (currencies[x.currency]?.get(1) ?: "")),
    )

    private fun pay(req: Req): Resp {
        val body = req.json()
        val (m, t) = terminal(body.obj("context")?.obj("device")?.str("serial"))
        val (amount, taxes) = billing(body)
        val bin = body.obj("payment_method")?.obj("card_data")?.str("bin") ?: throw error(422, "payment_method.card_data.bin is required")
        val orderId = body.str("external_data")?.takeIf { it.isNotBlank() }
        if (orderId != null && Store.merchantTxns(m).any { it.orderId == orderId && it.kind != "refund" && it.status != "failed" }) {
            throw error(422, "There is already a payment with external_data $orderId")
        }
        // Without external data the payment's ref number is its order id: the SDK refunds a reader's
        // charge by the transaction's order id.
        val ref = Store.digits(12)
        val x = newTxn(m, t.serial, "charge", "card", "in_progress", amount, m.currency,
            body.obj("billing_info")?.str("description") ?: "", orderId ?: ref)
        x.card = cardFrom(null, fallbackPan = bin.filter(Char::isDigit).padEnd(16, '0'))
        x.shift = t.currentShift
        x.iva = taxes.takeIf { it.signum() > 0 }
        x.geopagosRef = ref
        val decline = settle(x, t, false)
        if (decline != null) throw error(402, decline.description)
        x.status = "in_progress"
        return jsonResp(201, linkedMapOf("data" to linkedMapOf(
            "type" to "payment", "id" to x.id,
            "attributes" to linkedMapOf(
                "installments_data" to linkedMapOf(
                    "brand" to (x.card?.brand ?: ""), "image_url" to "${Main.publicUrl}/files/brands/${x.card?.brand?.lowercase()}.png",
                    "installments" to listOf(linkedMapOf("code" to 1, "financial_rate" to 0.0, "installment" to 1, "installment_id" to 1,
                        "name" to "1 cuota", "quantity" to 1, "received_amount" to money(amount), "total" to money(amount), "type" to "WITHOUT_INTEREST")),
                    "name" to (x.card?.brand ?: ""), "security_code_length" to if (x.card?.brand == "AMERICAN_EXPRESS") 4 else 3, "type" to (x.card?.type ?: ""),
                ),
                "order_id" to (orderId ?: x.id),
                "transaction_data" to linkedMapOf(
                    "confirmation" to confirmation(m, t, x, taxes),
                    "money" to moneyJson(x),
                    "sale_data" to linkedMapOf("installments" to 1, "payment_plan" to "WITHOUT_INTEREST"),
                    "time_zone" to m.zone.id,
                ),
            ),
        )))
    }

    private fun refund(req: Req): Resp {
        val body = req.json()
        val (m, t) = terminal(body.obj("context")?.obj("device")?.str("serial"))
        val (amount, _) = billing(body)
        val parentRef = body.str("parent_ref_number") ?: throw error(422, "parent_ref_number is required")
        val charge = Store.merchantTxns(m).lastOrNull { it.geopagosRef == parentRef && it.kind == "charge" }
            ?: throw error(404, "There is no payment with ref_number $parentRef")
        val r = try {
            refundCharge(charge, amount, body.obj("billing_info")?.str("description"), null, t.serial, null)
        } catch (e: ApiError) {
            throw error(422, e.message ?: "The refund is not possible")
        }
        r.status = "in_progress"
        r.geopagosRef = Store.digits(12)
        val sameDay = charge.created.toLocalDate() == m.now().toLocalDate()
        val parent = linkedMapOf("parent_ref_number" to parentRef)
        return jsonResp(201, linkedMapOf("data" to linkedMapOf(
            "type" to "refund", "id" to r.id,
            "attributes" to linkedMapOf("transaction_data" to linkedMapOf(
                "confirmation" to confirmation(m, t, r, null),
                "money" to moneyJson(r),
                "cancel_data" to if (sameDay) parent else null,
                "refund_data" to if (sameDay) null else parent,
                "time_zone" to m.zone.id,
            )),
        )))
    }

    private fun confirm(ref: String, refund: Boolean): Resp {
        val x = Store.txns.values.lastOrNull { it.geopagosRef == ref && (it.kind == "refund") == refund }
            ?: throw error(404, "There is no ${if (refund) "refund" else "payment"} with ref_number $ref")
        when (x.status) {
            "completed" -> return emptyResp(200)
            "in_progress" -> {
                x.status = "completed"
                x.operationDate = x.merchant.now()
            }
            else -> throw error(422, "${if (refund) "Refund" else "Payment"} $ref is ${x.status}")
        }
        return emptyResp(200)
    }
}
