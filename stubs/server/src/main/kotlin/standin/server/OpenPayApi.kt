/*
 * Stand-in for the payment REST server: the OpenPay SDK API under /api-sdk-services-jws/{country}/,
 * the endpoints of OpenPayAPI and its sub-interfaces (003_data …/datasource/remote). Every path but
 * key/presigned, encryption/serial and tickets/installation names its merchant; the country segment
 * must be 484, 170, 604 or 724 and the merchant's; the Authorization header must be "Bearer <one of
 * the merchant's auth tokens>", or one of its refund tokens when the path contains "refund" (as the
 * SDK's AuthHeaderInterceptor sends them). No token: 401 (error_code 1002); a token the merchant does
 * not have: 403 {"message":"Forbidden"}; unknown merchant or country: 404 (error_code 1005).
 */
package standin.server

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The merchant a call acts for, with the country of its path. */
class Ctx(val merchant: Merchant, val country: String)

object OpenPayApi {
    val countries = setOf("484", "170", "604", "724")

    fun handle(req: Req, segments: List<String>): Resp {
        val country = segments.getOrNull(1) ?: throw notFound("The path names no country")
        if (country !in countries) throw notFound("Unknown country segment '$country' (484, 170, 604 or 724)")
        val rest = segments.drop(2)
        return synchronized(Store.lock) {
            dispatch(routes, req, rest) { route, params -> authorize(req, route, params, country) }
        }
    }

    private fun bearer(req: Req): String? =
        req.header("Authorization")?.trim()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    private fun authorize(req: Req, route: Route, params: Map<String, String>, country: String): Ctx {
        val refundPath = route.parts.any { it.contains("refund") }
        val merchantId = params["merchant"]
        val token = bearer(req)
        val merchant: Merchant = if (merchantId != null) {
            val m = Store.merchants[merchantId] ?: throw notFound("Merchant $merchantId does not exist")
            if (m.country != country) throw notFound("Merchant $merchantId does not exist in country $country")
            m
        } else {
            val byHeader = req.header("merchantId")?.let { Store.merchants[it] }
            byHeader ?: Store.merchants.values.firstOrNull { token != null && (token in it.authTokens || token in it.refundTokens) && it.country == country }
            ?: if (token == null) throw openPayError(401, 1002, "The request is not authenticated: no bearer token") else throw forbidden()
        }
        if (token == null) throw openPayError(401, 1002, "The request is not authenticated: no bearer token")
        val allowed = if (refundPath) merchant.refundTokens else merchant.authTokens
        if (token !in allowed) throw forbidden()
        val headerMerchant = req.header("merchantId")
        if (!headerMerchant.isNullOrBlank() && headerMerchant != merchant.id) {
            throw badRequest("The merchantId header ($headerMerchant) is not the merchant of the path (${merchant.id})")
        }
        return Ctx(merchant, country)
    }

    private fun trace(status: String, data: Any?): Map<String, Any?> = linkedMapOf(
        "trace_id" to UUID.randomUUID().toString(), "timestamp" to iso(java.time.ZonedDateTime.now()), "status" to status, "data" to data,
    )

    val routes: List<Route> = listOf(
        // ---- payment links (checkouts) ----
        Route("POST", "{merchant}/checkouts") { c -> jsonResp(200, Links.create(c.m, c.req.json())) },
        Route("GET", "{merchant}/checkouts") { c -> jsonResp(200, Links.list(c.m, c.req)) },
        Route("GET", "{merchant}/checkouts/{id}") { c -> jsonResp(200, Links.json(Links.find(c.m, c.p("id")))) },
        Route("PUT", "{merchant}/checkouts/{id}") { c -> jsonResp(200, Links.update(c.m, c.p("id"), c.req.q("status"), c.req.json())) },
        Route("POST", "{merchant}/charges/{tx}/refund") { c ->
            val charge = findTxn(c.m, c.p("tx"))
            // The body is parsed only so that malformed JSON gets a 400. Any amount, description
            // or order id it carries is ignored, and refundCharge gets null for every one of its
            // optional arguments.
            c.req.json()
            refundCharge(charge, null, null, null, null, null)
            jsonResp(200, txnJson(charge))
        },

        // ---- card charges, refunds, reversals ----
        Route("POST", "{merchant}/terminals/{ptid}/charges") { c -> charge(c) },
        Route("POST", "{merchant}/terminals_with_out_ptid/charges/{tx}/refund") { c -> cardRefund(c, null) },
        Route("POST", "{merchant}/terminals/{serial}/charges/{tx}/refund") { c -> cardRefund(c, c.m.terminal(c.p("serial"))) },
        Route("POST", "{merchant}/terminals/charges/reverse") { c -> reverse(c, null) },
        Route("POST", "{merchant}/terminals/{serial}/reverses") { c -> reverse(c, c.m.terminal(c.p("serial"))) },
        Route("PUT", "{merchant}/terminals/{serial}/charges/signature") { c -> signature(c) },
        Route("POST", "{merchant}/terminals_with_out_ptid/terminal_capacity") { c -> capacity(c) },
        Route("POST", "{merchant}/terminals_with_out_ptid/send_voucher") { c -> voucher(c) },
        Route("POST", "{merchant}/qr/charge") { c -> jsonResp(200, Qr.create(c.m, c.req.json())) },

        // ---- merchant, terminals, keys, BINs, plans, firmware ----
        Route("POST", "{merchant}/terminals_with_out_ptid/merchant") { c -> merchantInfo(c) },
        Route("GET", "{merchant}/terminals_with_out_ptid/bines") { c ->
            c.req.q("forceUpdate")?.let { if (it != "true" && it != "false") throw badRequest("forceUpdate must be true or false") }
            // forceUpdate is only checked to be true or false. Both values return the same full
            // BIN list from the seed.
            jsonResp(200, Store.bins.map(::binJson))
        },
        Route("GET", "{merchant}/terminals_with_out_ptid/rsa_key") { c -> jsonResp(200, Store.rsaKeys.map(::rsaJson)) },
        Route("GET", "{merchant}/terminals_with_out_ptid/rsa_key/{slot}") { c ->
            val key = Store.rsaKeys.firstOrNull { it.int("slot_key").toString() == c.p("slot") || it.str("key_name") == c.p("slot") }
                ?: throw notFound("No RSA key in slot ${c.p("slot")}")
            jsonResp(200, rsaJson(key))
        },
        Route("POST", "{merchant}/terminals/{serial}/keys") { c -> keys(c) },
        Route("POST", "{merchant}/terminals") { c -> register(c) },
        Route("GET", "{merchant}/terminals_with_out_ptid/firmware/{model}") { c -> firmware(c) },
        Route("PUT", "{merchant}/terminals/{serial}/firmware-status-installation") { c ->
            val t = c.m.terminal(c.p("serial"))
            t.firmwareVersion = c.req.json().reqStr("firmware_version")
            emptyResp(200)
        },
        Route("GET", "allowed-payments-msi/terminals/{merchant}/{bin}") { c -> jsonResp(200, plans(c.m, c.p("bin"), c.req)) },
        Route("GET", "allowed-payments-msi/terminals/{merchant}") { c -> jsonResp(200, plans(c.m, null, c.req)) },
        Route("POST", "{merchant}/sdk_events/card_reading") { c ->
            val events = c.req.json().getAsJsonArray("events") ?: throw badRequest("Field events is required")
            // Events are appended to the in-memory Store.cardReadingEvents, each tagged with the
            // merchant id. Only "events" is read from the body, and each element must be a JSON
            // object, otherwise asJsonObject throws and the answer is a 500.
            events.forEach { e -> Store.cardReadingEvents += e.asJsonObject.also { it.addProperty("merchant_id", c.m.id) } }
            emptyResp(200)
        },
        Route("POST", "{merchant}/terminals_operations/activation") { c ->
            val t = c.m.terminal(c.req.json().reqStr("serial_number"))
            t.active = true
            t.activatedAt = c.m.now()
            jsonResp(200, trace("SUCCESS", "Terminal ${t.serial} activated for merchant ${c.m.id}"))
        },
        Route("POST", "{merchant}/terminal/proof-life") { c ->
            val body = c.req.json()
            val t = c.m.terminal(body.reqStr("serial"))
            // code and response_time are only checked to be present. Their values are neither
            // compared nor scored; the whole body is kept as the terminal's proof of life.
            body.reqStr("code")
            body.int("response_time") ?: throw badRequest("Field response_time is required")
            t.proofOfLife = body.deepCopy().also { it.addProperty("received_at", iso(c.m.now())) }
            emptyResp(200)
        },
        Route("GET", "key/presigned") { c -> jsonResp(200, trace("SUCCESS", Tms.presignedKeyStoreUrl())) },
        Route("GET", "encryption/serial") { c -> serialEncrypt(c) },
        Route("POST", "tickets/installation") { c -> ticket(c) },

        // ---- transactions ----
        Route("GET", "{merchant}/transactions/detail-checkin") { c -> jsonResp(200, Hotels.detail(c.m, c.req.q("transactionId"))) },
        Route("GET", "{merchant}/transactions") { c -> jsonResp(200, transactions(c.m, c.req)) },
        Route("GET", "{merchant}/transactions/{id}") { c -> jsonResp(200, trace("SUCCESS", txnJson(findTxn(c.m, c.p("id")), detail = true))) },

        // ---- smart POS merchant profile and refund control ----
        Route("POST", "{merchant}/smartpos/terminals/refund-control/{serial}") { c -> refundControl(c) },
        Route("GET", "{merchant}/smartpos/merchant-info") { c ->
            jsonResp(200, profile(c.m, c.req.header("terminal_serial_number")?.takeIf { it.isNotBlank() }?.let { c.m.terminal(it) }))
        },
        Route("GET", "{merchant}/smartpos/merchant-info/{serial}") { c -> jsonResp(200, profile(c.m, c.m.terminal(c.p("serial")))) },
        Route("POST", "{merchant}/smartpos/update-parameters") { c -> updateParameter(c) },
        Route("GET", "{merchant}/configs") { c -> jsonResp(200, c.m.configs) },

        // ---- shifts and reports ----
        Route("GET", "{merchant}/period/current") { c -> jsonResp(200, Reports.currentShift(c.m, c.req)) },
        Route("GET", "{merchant}/{shift}/total/shift/amount") { c -> jsonResp(200, Reports.currentShiftDetails(c.m, c.p("shift"), c.req)) },
        Route("GET", "{merchant}/totalizedShift") { c -> jsonResp(200, Reports.dayTotals(c.m, c.req)) },
        Route("POST", "{merchant}/shifts/closed-list") { c -> jsonResp(200, Reports.closedShifts(c.m, c.ctx!!.country, c.req)) },
        Route("POST", "{merchant}/shifts/close") { c -> jsonResp(200, Reports.closeShift(c.m, c.req.json())) },
        Route("POST", "{merchant}/reports/shift") { c -> jsonResp(200, Reports.shiftReport(c.m, c.req.json())) },
        Route("GET", "{merchant}/reports/detailed/tip") { c -> jsonResp(200, Reports.tips(c.m, c.req)) },
        Route("GET", "{merchant}/reports/total-sale") { c -> jsonResp(200, Reports.totalized(c.m, c.req)) },
        Route("GET", "{merchant}/reports/detailed") { c -> jsonResp(200, Reports.detailed(c.m, c.req)) },

        // ---- hotel reservations ----
        Route("GET", "{merchant}/{terminal}/transactions/checkin-history") { c -> jsonResp(200, Hotels.history(c.m, c.p("terminal"), c.req)) },
        Route("POST", "{merchant}/transaction/hotel-cancellation") { c -> jsonResp(200, Hotels.cancel(c.m, c.req.json())) },
        Route("POST", "{merchant}/transaction/create-reauthorization") { c -> jsonResp(200, Hotels.reauthorize(c.m, c.req.json())) },
        Route("POST", "{merchant}/transaction/check-out") { c -> jsonResp(200, Hotels.checkOut(c.m, c.req.json())) },
    )

    fun findTxn(m: Merchant, id: String): Txn =
        Store.txns[id]?.takeIf { it.merchant === m } ?: throw notFound("Transaction $id does not exist")

    // ---- handlers ----

    private fun charge(c: Call): Resp {
        val m = c.m
        val terminal = m.terminal(c.p("ptid"))
        val body = c.req.json()
        val amount = checkAmount(body.num("amount") ?: throw badRequest("Field amount is required"))
        val currency = checkCurrency(m, body.str("currency"))
        val orderId = body.reqStr("order_id")
        val enc = body.obj("encrypted_card") ?: throw badRequest("Field encrypted_card is required")
        checkOrderIdFree(m, orderId)
        val hotelTokens = body.obj("hotel_tokens")
        val kind = if (hotelTokens != null) "preauthorization" else "charge"
        if (hotelTokens != null && !m.preauthorizedAllowed) throw unprocessable("Merchant ${m.id} does not take pre-authorizations")
        val card = cardFrom(enc)
        val plan = body.obj("payment_plan")
        val planPayments = plan?.int("payments")
        if (planPayments != null && planPayments > 1) {
            val months = allowedMonths(m, card, amount)
            if (planPayments !in months) throw unprocessable("A plan of $planPayments months is not offered for this card and amount (offered: $months)")
        }
        val tip = body.obj("tip")?.let { tj ->
            if (!m.tipAllowed) throw unprocessable("Merchant ${m.id} does not take tips")
            Tip(tj.num("amount")?.let { checkAmount(it, "tip.amount") } ?: BigDecimal.ZERO, tj.num("percentage"), tj.str("tip_type") ?: "PRE")
        }
        val t = newTxn(m, terminal.serial, kind, body.str("method") ?: "card", "in_progress", amount, currency,
            body.str("description") ?: "", orderId)
        t.card = card
        t.readMode = enc.str("read_mode")
        t.pinStatus = enc.str("pin_status")
        t.productType = body.str("product_type")
        t.origin = body.str("origin_channel")
        t.iva = body.num("iva")?.setScale(2, java.math.RoundingMode.HALF_UP)
        t.tip = tip
        t.planPayments = planPayments?.takeIf { it > 1 }
        t.planType = plan?.str("payments_type")
        t.shift = terminal.currentShift
        t.hexSign = enc.str("hex_sign")
        t.source = c.req.q("source")
        t.emv = enc.obj("emv_tags")?.entrySet()?.associate { (k, v) -> k to (if (v.isJsonNull) null else v.asString) } ?: emptyMap()
        if (hotelTokens != null) {
            val folio = hotelTokens.reqStr("internal_folio")
            if (Store.merchantTxns(m).any { it.hotel?.internalFolio == folio && it.status == "completed" }) {
                throw conflict("There is already a check-in with internal folio $folio")
            }
            t.hotel = Hotel(hotelTokens.reqStr("room_folio"), folio, hotelTokens.str("check_in_date"), hotelTokens.str("check_out_date"))
        }
        val decline = settle(t, terminal, body.bool("use_card_points") ?: false)
        t.hotel?.events?.add(HotelEvent(t.numId, "CHECK_IN", amount, t.created, if (decline == null) "COMPLETED" else "FAILED"))
        if (decline != null) throw declineBody(t, decline)
        return jsonResp(200, chargeJson(t))
    }

    private fun cardRefund(c: Call, terminal: Terminal?): Resp {
        val charge = findTxn(c.m, c.p("tx"))
        val body = c.req.json()
        val amount = body.num("amount")
        body.str("order_id")?.takeIf { it != charge.orderId }?.let { checkOrderIdFree(c.m, it) }
        val card = body.obj("encrypted_card")?.let { cardFrom(it) }
        val r = refundCharge(charge, amount, body.str("description"), body.str("order_id"), terminal?.serial, card)
        r.origin = body.str("origin_channel") ?: charge.origin
        return jsonResp(200, txnJson(charge))
    }

    private fun reverse(c: Call, terminal: Terminal?): Resp {
        val body = c.req.json()
        reverseByOrder(c.m, body.reqStr("order_id"), terminal?.serial, body.int("reason_reverse"), body.str("internal_folio"), body.bool("capture"))
        return emptyResp(200)
    }

    private fun signature(c: Call): Resp {
        val terminal = c.m.terminal(c.p("serial"))
        val body = c.req.json()
        val ref = body.reqStr("transaction")
        val hex = body.reqStr("hexSign")
        if (hex.length % 2 != 0 || !hex.all { it.isDigit() || it.uppercaseChar() in 'A'..'F' }) throw badRequest("hexSign must be hexadecimal")
        val t = Store.merchantTxns(c.m).lastOrNull { (it.id == ref || it.orderId == ref) && it.kind != "refund" }
            ?: throw notFound("Transaction $ref does not exist")
        if (t.terminalSerial != null && t.terminalSerial != terminal.serial) throw unprocessable("Transaction $ref was not made on terminal ${terminal.serial}")
        t.hexSign = hex
        return jsonResp(200, linkedMapOf(
            "id_transaction_terminal_data" to "${t.numId}-${terminal.id}", "id_transaction" to t.id, "id_terminal" to terminal.id.toString(),
            "version" to terminal.firmwareVersion, "model" to terminal.model, "hex_sign" to hex,
        ))
    }

    private fun capacity(c: Call): Resp {
        val body = c.req.json()
        val id = body.reqStr("transactionId")
        val tc = body.reqStr("tc")
        Store.merchantTxns(c.m).lastOrNull { it.id == id || it.orderId == id }?.capacityTc = tc
        val slot = c.m.slotKey
        val key = Store.rsaKeys.firstOrNull { it.str("key_name") == slot.keyName }
        return jsonResp(200, linkedMapOf("key_name" to slot.keyName, "rsa" to key?.str("rsa"), "slot_key" to slot.slotKey.toIntOrNull()))
    }

    private fun voucher(c: Call): Resp {
        val body = c.req.json()
        val t = findTxn(c.m, body.reqStr("transaction_id"))
        val to = body.reqStr("send_to")
        // The voucher is only recorded in Store.vouchers, with the amount and status it has at
        // that moment. Nothing in this handler sends mail.
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(to)) throw badRequest("send_to is not an e-mail address: $to")
        Store.vouchers += linkedMapOf("merchant_id" to c.m.id, "transaction_id" to t.id, "send_to" to to, "at" to iso(c.m.now()),
            "amount" to money(t.amount), "status" to t.status)
        return emptyResp(200)
    }

    private fun merchantInfo(c: Call): Resp {
        val m = c.m
        val body = c.req.json()
        val serial = body.str("serial_number")
        val model = body.str("terminal_model")
        val version = body.str("version")
        val terminal = serial?.let { m.terminal(it) }
        if (terminal != null) {
            if (model != null) terminal.model = model
            if (version != null) terminal.firmwareVersion = version
        }
        val latest = (model ?: terminal?.model)?.let { Store.firmware.obj(it) }
        val count = body.int("count_bines") ?: 0
        fun slot(s: SlotKey) = linkedMapOf("key_name" to s.keyName, "processor" to s.processor, "slot_key" to s.slotKey)
        return jsonResp(200, linkedMapOf(
            "id" to m.id,
            "merchant_name" to m.name,
            "slot_key" to slot(m.slotKey),
            "update_bines" to (count != Store.bins.size),
            "update_version" to (latest != null && version != null && latest.str("version") != version),
            "firmware_version" to latest?.str("version"),
            "slot_keys" to m.slotKeys.map(::slot),
            "product_types" to m.productTypes.toList(),
        ))
    }

    private fun binJson(b: JsonObject): Map<String, Any?> = linkedMapOf(
        "allows6_digit_masking" to (b.bool("allows6_digit_masking") ?: false), "allows8_digit_masking" to (b.bool("allows8_digit_masking") ?: false),
        "bank" to b.str("bank"), "bank_code" to b.str("bank_code"), "bank_id" to b.str("bank_id"), "bank_name" to b.str("bank_name"),
        "bbva_wallet" to (b.bool("bbva_wallet") ?: false), "bin" to b.str("bin"), "brand" to b.str("brand"), "category" to b.str("category"),
        "id_bin" to b.int("id_bin"), "level" to b.str("level"), "points_type" to b.str("points_type"), "product" to b.str("product"),
        "provider" to b.str("provider"), "type" to b.str("type"),
    )

    private fun rsaJson(k: JsonObject): Map<String, Any?> = linkedMapOf("key_name" to k.str("key_name"), "rsa" to k.str("rsa"), "slot_key" to k.int("slot_key"))

    private fun keys(c: Call): Resp {
        val t = c.m.terminal(c.p("serial"))
        val body = c.req.json()
        val es = body.reqStr("token_es")
        val ew = body.reqStr("token_ew")
        val slot = body.reqStr("slot_key")
        // Only the first four characters of each token are checked. Nothing inside the ES or EW
        // token is decoded or verified.
        if (!es.startsWith("! ES")) throw badRequest("token_es is not an ES token")
        if (!ew.startsWith("! EW")) throw badRequest("token_ew is not an EW token")
        val known = (c.m.slotKeys + c.m.slotKey).any { it.slotKey == slot || it.keyName.equals(slot, ignoreCase = true) }
        if (!known) throw badRequest("Slot $slot is not a key slot of merchant ${c.m.id}")
        // The new key, KSN and check values are cut from sha digests of the merchant, serial, slot
        // and EW token. The same inputs therefore always give the same key, and no key material is
        // derived from the tokens. The KSN is the first 15 characters of its digest followed by
        // "00000".
        val newKey = sha("key", c.m.id, t.serial, slot, ew).take(32)
        val crc = CRC32().apply { update(newKey.toByteArray()) }.value
        val out = linkedMapOf(
            "new_key" to newKey,
            "ksn" to sha("ksn", t.serial, slot).take(15) + "00000",
            "crc32" to "%08X".format(crc),
            "original_check_value" to sha("kcv", ew).take(6),
            "check_value" to sha("kcv", newKey).take(6),
        )
        t.keys[slot] = out
        return jsonResp(200, out)
    }

    private fun register(c: Call): Resp {
        val body = c.req.json()
        val ptid = body.reqStr("ptid")
        val model = body.str("model_name") ?: "SMARTPHONE"
        Store.terminalBySerial(ptid)?.let { (owner, t) ->
            if (owner !== c.m) throw conflict("Terminal $ptid is registered to another merchant")
            t.model = model
            return emptyResp(200)
        }
        val t = Terminal(JsonObject().apply {
            // A terminal registered through this route always starts with a fixed charge_limit of
            // 50000.00, whatever the body says. The approval rule in Main's header declines
            // charges above it.
            addProperty("serial", ptid); addProperty("model", model); addProperty("charge_limit", 50000.00)
        }, c.m.id, c.m.zone)
        c.m.terminals[ptid] = t
        return emptyResp(201)
    }

    private fun firmware(c: Call): Resp {
        val entry = Store.firmware.obj(c.p("model")) ?: throw notFound("No firmware for terminal model ${c.p("model")}")
        val file = Main.dataFile(entry.reqStr("file"))
        if (!file.isFile) throw notFound("Firmware file ${entry.str("file")} is missing from the data folder")
        // The firmware is the raw file from the data folder, served whole. Its version travels
        // only in the X-Firmware-Version header, which is an empty string when the entry has no
        // version.
        return Resp(200, file.readBytes(), "application/octet-stream", mapOf("X-Firmware-Version" to (entry.str("version") ?: "")))
    }

    /** The months a card and amount may be split into: the merchant's plans whose minimum the amount meets. */
    fun allowedMonths(m: Merchant, card: Card?, amount: BigDecimal): List<Int> {
        if (card != null) {
            val row = Store.bin(card.bin)
            if (row == null || row.str("type")?.uppercase() != "CREDIT" || row.bool("msi") != true) return emptyList()
        }
        return m.msiPlans.filter { (_, min) -> amount >= min }.keys.toList()
    }

    private fun plans(m: Merchant, bin: String?, req: Req): Map<String, Any?> {
        // The SDK sends a Double through toString ("150.0", "1.2345678E7"): read it as sent, to the cent.
        val amount = try {
            BigDecimal(req.q("amount") ?: throw badRequest("Query parameter amount is required")).setScale(2, java.math.RoundingMode.HALF_UP)
        } catch (e: NumberFormatException) {
            throw badRequest("amount must be a number")
        }
        if (amount.signum() <= 0) throw badRequest("amount must be greater than zero")
        val card = bin?.let {
            if (it.length < 6 || !it.all(Char::isDigit)) throw badRequest("bin must be at least six digits")
            cardFrom(null, fallbackPan = it)
        }
        return linkedMapOf("status" to "SUCCESS", "data" to allowedMonths(m, card, amount))
    }

    private fun serialEncrypt(c: Call): Resp {
        val serial = c.req.q("serie") ?: throw badRequest("Query parameter serie is required")
        val t = c.m.terminals[serial]
            ?: throw ApiError(404, linkedMapOf(
                "trace_id" to UUID.randomUUID().toString(), "status" to 404, "timestamp" to iso(c.m.now()), "path" to "/encryption/serial",
                "error" to "Not Found", "message" to "Serial $serial is not a terminal of merchant ${c.m.id}",
                "response_code" to linkedMapOf("code" to "1005", "message" to "Serial $serial is not registered"),
            ))
        val iv = ByteArray(12).also { java.security.SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The AES key is the first 16 bytes of Main.secret, and Main.secret is drawn at random at
        // every start. A serial encrypted before a restart cannot be decrypted with the new key.
        // The answer is the 12-byte IV followed by the ciphertext and tag, Base64-encoded.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Main.secret.copyOf(16), "AES"), GCMParameterSpec(128, iv))
        val data = Base64.getEncoder().encodeToString(iv + cipher.doFinal(t.serial.toByteArray()))
        return jsonResp(200, linkedMapOf(
            "trace_id" to UUID.randomUUID().toString(), "status" to "SUCCESS", "data" to data, "timestamp" to iso(c.m.now()),
            "path" to "/encryption/serial", "error" to null, "message" to "Serial encrypted", "requestId" to UUID.randomUUID().toString(),
            "response_code" to linkedMapOf("code" to "00", "message" to "OK"),
        ))
    }

    private fun ticket(c: Call): Resp {
        val body = c.req.json()
        val merchantId = body.reqStr("merchantId")
        if (merchantId != c.m.id) throw badRequest("merchantId $merchantId is not the merchant of this token (${c.m.id})")
        val ticketNumber = body.reqStr("ticketNumber")
        body.reqStr("serviceType")
        val t = c.m.terminal(body.reqStr("terminalInstalled"))
        // A ticket only sets the terminal's installationTicket and is appended to Store.tickets
        // with a received_at stamp. serviceType is required but its value is not checked.
        t.installationTicket = ticketNumber
        Store.tickets += body.deepCopy().also { it.addProperty("received_at", iso(c.m.now())) }
        return emptyResp(200)
    }

    private fun transactions(m: Merchant, req: Req): List<Map<String, Any?>> {
        val gte = parseDay(req.q("operationGte"), "operationGte")
        val lte = parseDay(req.q("operationLte"), "operationLte")
        val limit = req.q("limit")?.toIntOrNull()?.coerceIn(1, 1000) ?: 100
        val offset = req.q("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val amount = req.q("amount")?.let { BigDecimal(it) }
        val client = req.q("client")?.lowercase()
        fun eq(value: String?, q: String) = req.q(q)?.let { f -> f.split(',').any { it.trim().equals(value ?: "", ignoreCase = true) } } ?: true
        return Store.merchantTxns(m).asReversed().asSequence()
            .filter { t -> gte == null || !t.created.toLocalDate().isBefore(gte) }
            .filter { t -> lte == null || !t.created.toLocalDate().isAfter(lte) }
            .filter { eq(it.id, "transactionId") && eq(it.method, "paymentMethod") && eq(it.status, "status") && eq(it.voucherType, "voucherType") }
            .filter { eq(it.terminalSerial, "serial") && (it.origin == null || eq(it.origin, "originChannel")) && eq(it.productType, "productType") }
            .filter { eq(it.card?.type, "cardType") && eq(it.card?.brand, "cardBrand") && eq(it.orderId, "orderId") && eq(it.reference, "reference") }
            .filter { amount == null || it.amount.compareTo(amount) == 0 }
            .filter { t ->
                client == null || listOfNotNull(t.card?.holder, t.customer?.str("name"), t.customer?.str("last_name"), t.customer?.str("email"))
                    .any { it.lowercase().contains(client) }
            }
            .drop(offset).take(limit).map { txnJson(it) }.toList()
    }

    private fun refundControl(c: Call): Resp {
        val t = c.m.terminal(c.p("serial"))
        val amount = checkAmount(c.req.json().num("amount") ?: throw badRequest("Field amount is required"))
        val today = c.m.now().toLocalDate()
        val day = Store.merchantTxns(c.m).filter { it.terminalSerial == t.serial && it.created.toLocalDate() == today && it.status == "completed" }
        val sales = day.filter { it.kind == "charge" }.fold(BigDecimal.ZERO) { a, x -> a + x.amount }
        val refunds = day.filter { it.kind == "refund" }.fold(BigDecimal.ZERO) { a, x -> a + x.amount }
        val balance = sales - refunds
        // The balance counts only today's completed charges and refunds on this terminal;
        // pre-authorizations and other kinds are left out. When the merchant's refund control is
        // off, every amount is valid. For example, with 300.00 in sales and 120.00 in refunds,
        // 180.00 passes and 180.01 does not.
        val valid = !c.m.refundControlEnabled || amount <= balance
        return jsonResp(200, trace("SUCCESS", linkedMapOf(
            "is_valid" to valid, "refund_control_enabled" to c.m.refundControlEnabled,
            "current_balance" to money(balance), "available_balance" to money(balance.max(BigDecimal.ZERO)),
        )))
    }

    private fun profile(m: Merchant, t: Terminal?): Map<String, Any?> {
        val a = m.address
        return linkedMapOf(
            "merchantId" to m.id, "externalId" to m.externalId, "numericId" to m.numericId.toString(), "name" to m.name,
            "tradeName" to m.tradeName, "ruc" to m.ruc, "mccId" to m.mccId, "mccDescription" to m.mccDescription,
            "address" to linkedMapOf(
                "line1" to a.str("line1"), "line2" to a.str("line2"), "line3" to a.str("line3"), "state" to a.str("state"),
                "city" to a.str("city"), "district" to a.str("district"), "postalCode" to a.str("postalCode"), "street" to a.str("street"),
                "exteriorNumber" to a.str("exteriorNumber"), "interiorNumber" to a.str("interiorNumber"),
                "addressSpaceType" to a.str("addressSpaceType"), "buildingType" to a.str("buildingType"),
            ),
            "allowSmartpos" to m.allowSmartpos,
            "companyName" to m.companyName,
            "tipAllowed" to (m.tipAllowed && m.parameters["ALLOW_TIPS"]?.value != "false"),
            "preauthorizedAllowed" to m.preauthorizedAllowed,
            "affiliation" to m.affiliation,
            "affiliationAmex" to m.affiliationAmex,
            "installationTicket" to (t?.installationTicket ?: ""),
            "loginDate" to (t?.let { isoOrNull(it.lastLogon ?: it.activatedAt) } ?: ""),
            "batchAllowed" to (m.parameters["ALLOW_BATCH"]?.value ?: ""),
        )
    }

    private fun updateParameter(c: Call): Resp {
        val body = c.req.json()
        val name = body.reqStr("merchantParam")
        val value = body.str("valueParam") ?: throw badRequest("Field valueParam is required")
        val p = c.m.parameters[name] ?: throw badRequest("Unknown merchant parameter $name (known: ${c.m.parameters.keys})")
        if ((p.value == "true" || p.value == "false") && value != "true" && value != "false") throw badRequest("$name takes true or false")
        p.value = value
        return jsonResp(200, linkedMapOf("merchantId" to c.m.id, "category" to p.category, "merchantParam" to name, "valueParam" to value))
    }
}

/** Payment links (checkouts): made, listed, edited, paid at their link page, refunded. */
object Links {
    private val statuses = setOf("AVAILABLE", "PROCESSED", "CANCELLED", "EXPIRED")

    fun status(l: PaymentLink): String {
        if (l.status == "AVAILABLE" && l.expiration.isBefore(l.merchant.now())) l.status = "EXPIRED"
        return l.status
    }

    fun find(m: Merchant, id: String): PaymentLink =
        Store.links[id]?.takeIf { it.merchant === m } ?: throw notFound("Payment link $id does not exist")

    fun json(l: PaymentLink): Map<String, Any?> = linkedMapOf(
        "id" to l.id, "amount" to money(l.amount), "description" to l.description, "order_id" to l.orderId,
        "currency" to l.currency, "iva" to l.iva, "status" to status(l), "checkout_link" to "${Main.publicUrl}/checkout/${l.id}",
        "creation_date" to iso(l.created), "expiration_date" to iso(l.expiration), "customer" to customerJson(l.customer),
        "transaction" to l.transactionId?.let { Store.txns[it] }?.let { txnJson(it) },
        "redirect_url" to l.redirectUrl, "send_email" to l.sendEmail,
        "payment_plan" to l.planPayments?.let { linkedMapOf("payments" to it.toString(), "payments_type" to "WITHOUT_INTEREST") },
    )

    fun create(m: Merchant, body: JsonObject): Map<String, Any?> {
        val amount = parseAmount(body.str("amount"))
        val currency = checkCurrency(m, body.str("currency"))
        val orderId = body.reqStr("order_id")
        if (Store.links.values.any { it.merchant === m && it.orderId == orderId }) throw conflict("There is already a payment link with order_id $orderId")
        val customer = body.obj("customer") ?: throw badRequest("Field customer is required")
        customer.reqStr("name")
        val email = customer.reqStr("email")
        if (!email.contains('@')) throw badRequest("customer.email is not an e-mail address")
        val expiration = parseDateTime(body.reqStr("expiration_date"), m.zone) ?: throw badRequest("expiration_date is not a date")
        if (!expiration.isAfter(m.now())) throw badRequest("expiration_date must be in the future")
        val serial = body.str("serial")?.takeIf { it.isNotBlank() }?.also { m.terminal(it) }
        val payments = body.obj("payment_plan")?.str("payments")?.toIntOrNull()?.takeIf { it > 1 }
        if (payments != null && payments !in OpenPayApi.allowedMonths(m, null, amount)) throw unprocessable("A plan of $payments months is not offered for ${money(amount)}")
        val l = PaymentLink(Store.newId("ck"), m, amount, body.str("description") ?: "", orderId, currency, body.str("iva") ?: "0",
            body.str("origin"), body.str("product_type"), body.str("redirect_url"), expiration, body.bool("send_email") ?: false,
            customer.deepCopy(), payments, serial, m.now())
        Store.links[l.id] = l
        return json(l)
    }

    fun list(m: Merchant, req: Req): List<Map<String, Any?>> {
        val start = parseDay(req.q("startDate"), "startDate")
        val end = parseDay(req.q("endDate"), "endDate")
        val name = req.q("nameOrLastName")?.lowercase()
        val wanted = req.q("status")?.split(',')?.map { it.trim().uppercase() }?.filter { it.isNotEmpty() }
        wanted?.forEach { if (it !in statuses) throw badRequest("Unknown payment link status $it") }
        val limit = req.q("limit")?.toIntOrNull()?.coerceIn(1, 1000) ?: 100
        val offset = req.q("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        return Store.links.values.filter { it.merchant === m }.asReversed()
            .filter { start == null || !it.created.toLocalDate().isBefore(start) }
            .filter { end == null || !it.created.toLocalDate().isAfter(end) }
            .filter { l -> name == null || listOfNotNull(l.customer.str("name"), l.customer.str("last_name")).any { it.lowercase().contains(name) } }
            .filter { wanted == null || status(it) in wanted }
            .filter { req.q("serial") == null || it.serial == req.q("serial") }
            .drop(offset).take(limit).map(::json)
    }

    fun update(m: Merchant, id: String, statusParam: String?, body: JsonObject): Map<String, Any?> {
        val l = find(m, id)
        val current = status(l)
        val target = statusParam?.uppercase()?.takeIf { it != "NULL" }
        if (target != null && target !in statuses) throw badRequest("Unknown payment link status $statusParam")
        val newExpiration = body.str("expiration_date")?.let { parseDateTime(it, m.zone) ?: throw badRequest("expiration_date is not a date") }
        if (current == "PROCESSED" || current == "CANCELLED") {
            if (target != null && target != current || newExpiration != null) throw unprocessable("Payment link $id is $current and can no longer change")
            return json(l)
        }
        if (newExpiration != null) {
            if (!newExpiration.isAfter(m.now())) throw badRequest("expiration_date must be in the future")
            l.expiration = newExpiration
            if (l.status == "EXPIRED") l.status = "AVAILABLE"
        }
        body.bool("send_email")?.let { l.sendEmail = it }
        when (target) {
            null, "AVAILABLE" -> if (status(l) == "EXPIRED" && target == "AVAILABLE") throw unprocessable("Payment link $id has expired; give it a new expiration_date")
            "PROCESSED" -> throw unprocessable("A payment link becomes PROCESSED only when it is paid")
            else -> l.status = target
        }
        return json(l)
    }

    /** The customer paying at the link page: a card-not-present charge under the same approval rule. */
    fun pay(l: PaymentLink, body: JsonObject): Map<String, Any?> {
        val m = l.merchant
        if (status(l) != "AVAILABLE") throw unprocessable("Payment link ${l.id} is ${l.status}")
        // Without card_number the link page charges a fixed built-in number. Only a length of at
        // least 12 digits is checked: no expiry, CVV or Luhn check takes place.
        val pan = (body.str("card_number") ?: "4152313412345678").filter { it.isDigit() }
        if (pan.length < 12) throw badRequest("card_number is too short")
        val t = newTxn(m, null, "charge", "card", "in_progress", l.amount, l.currency, l.description, l.orderId)
        t.card = cardFrom(null, fallbackPan = pan, holderName = body.str("holder_name") ?: listOfNotNull(l.customer.str("name"), l.customer.str("last_name")).joinToString(" "))
        t.productType = l.productType ?: "PAYMENT_LINK"
        t.origin = l.origin
        t.customer = l.customer
        t.iva = l.iva.toBigDecimalOrNull()
        t.planPayments = l.planPayments
        t.linkId = l.id
        l.serial?.let { s -> t.shift = m.terminals[s]?.currentShift }
        // A null terminal means no terminal charge_limit applies here, so only the other half of
        // the approval rule in Main's header can decline a link payment.
        val decline = settle(t, null, false)
        if (decline != null) throw declineBody(t, decline)
        l.status = "PROCESSED"
        l.transactionId = t.id
        return json(l)
    }
}

/** QR charges: made by the SDK, paid by the customer at /qr/{id}/pay. */
object Qr {
    fun create(m: Merchant, body: JsonObject): Map<String, Any?> {
        val amount = checkAmount(body.num("amount") ?: throw badRequest("Field amount is required"))
        val currency = checkCurrency(m, body.str("currency"))
        val method = body.reqStr("method")
        val due = parseDateTime(body.reqStr("due_date"), m.zone) ?: throw badRequest("due_date is not a date")
        if (!due.isAfter(m.now())) throw badRequest("due_date must be in the future")
        val serial = body.str("serial")?.takeIf { it.isNotBlank() }
        val terminal = serial?.let { m.terminal(it) }
        val orderId = body.str("order_id")?.takeIf { it.isNotBlank() }
        checkOrderIdFree(m, orderId)
        val t = newTxn(m, terminal?.serial, "charge", method, "in_progress", amount, currency, body.str("description") ?: "", orderId)
        t.dueDate = due
        t.origin = body.str("origin_channel")
        t.productType = body.str("product_type")
        t.customer = body.obj("customer")?.deepCopy()
        t.shift = body.int("shift_number") ?: terminal?.currentShift
        t.reference = Store.digits(12)
        t.barcode = QrPicture.pngBase64("${Main.publicUrl}/qr/${t.id}/pay")
        return json(t)
    }

    /** CreateQRResponseDto. */
    fun json(t: Txn): Map<String, Any?> = linkedMapOf(
        "amount" to money(t.amount), "authorization" to t.authorization, "conciliated" to false, "creation_date" to iso(t.created),
        "currency" to t.currency, "description" to t.description, "due_date" to iso(t.dueDate ?: t.created), "error_message" to t.errorMessage,
        "gateway_card_present" to "qr", "id" to t.id, "method" to t.method, "operation_date" to iso(t.operationDate), "operation_type" to "in",
        "order_id" to t.orderId, "origin_channel" to (t.origin ?: ""),
        "payment_method" to linkedMapOf("barcode_base64" to (t.barcode ?: ""), "type" to t.method),
        "status" to t.status, "transaction_type" to "charge",
    )

    fun pay(t: Txn): Map<String, Any?> {
        if (t.barcode == null) throw notFound("Transaction ${t.id} is not a QR charge")
        if (t.status != "in_progress") throw unprocessable("QR charge ${t.id} is ${t.status}")
        if (t.dueDate?.isBefore(t.merchant.now()) == true) {
            t.status = "expired"
            throw unprocessable("QR charge ${t.id} expired at ${iso(t.dueDate!!)}")
        }
        // Any call to the pay page settles the charge while it is in_progress and not past its due
        // date. No card or payer data is asked for, and the authorization is just six digits from
        // Store.digits.
        t.status = "completed"
        t.authorization = Store.digits(6)
        t.operationDate = t.merchant.now()
        return json(t)
    }
}

/**
 * The QR charge's picture: a PNG whose black and white squares spell the payment page's address
 * bit by bit, framed by three corner markers. It is a picture only this server's pay page stands
 * behind, not a standard (ISO 18004) QR code.
 */
object QrPicture {
    fun pngBase64(text: String): String {
        val bits = text.toByteArray().flatMap { b -> (7 downTo 0).map { (b.toInt() shr it) and 1 == 1 } }
        // The grid must hold every bit plus the three 7 by 7 markers. For example, a 40-byte
        // address gives 320 bits, and ceil(sqrt(320 + 147)) + 2 = 24 cells a side. The 8 by 8
        // corner areas skipped at 1021 are larger than the 49 cells a marker takes, so for long
        // addresses the last bits can fall outside the grid and are not drawn.
        val side = maxOf(21, Math.ceil(Math.sqrt(bits.size.toDouble() + 3 * 49)).toInt() + 2)
        val scale = 4
        val img = java.awt.image.BufferedImage((side + 8) * scale, (side + 8) * scale, java.awt.image.BufferedImage.TYPE_BYTE_BINARY)
        val g = img.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, img.width, img.height)
        g.color = java.awt.Color.BLACK
        fun cell(x: Int, y: Int) = g.fillRect((x + 4) * scale, (y + 4) * scale, scale, scale)
        fun marker(x0: Int, y0: Int) {
            for (y in 0 until 7) for (x in 0 until 7) {
                val edge = x == 0 || y == 0 || x == 6 || y == 6
                val core = x in 2..4 && y in 2..4
                if (edge || core) cell(x0 + x, y0 + y)
            }
        }
        marker(0, 0); marker(side - 7, 0); marker(0, side - 7)
        var i = 0
        for (y in 0 until side) for (x in 0 until side) {
            val inMarker = (x < 8 && y < 8) || (x >= side - 8 && y < 8) || (x < 8 && y >= side - 8)
            if (inMarker) continue
            if (i < bits.size && bits[i]) cell(x, y)
            i++
        }
        g.dispose()
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(img, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
