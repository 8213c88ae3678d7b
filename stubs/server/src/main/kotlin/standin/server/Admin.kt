/*
 * Stand-in for the payment REST server: everything on the REST port that is not the SDK's API.
 *   POST /rapid7/v1/noformat/{token} (also /v1/noformat/{token})  a log post, kept and printed
 *   GET /logs (?format=json), DELETE /logs                         the kept log posts
 *   GET /checkout/{id}, POST /checkout/{id}/pay                    a payment link's page; paying it
 *   POST /qr/{id}/pay                                              paying a QR charge
 *   GET /files/tms/{key store}?expires&signature                   the signed key-store URL of key/presigned
 *   GET /files/ca/bbva_ccr_sign.pem                                the test CA certificate
 *   GET /admin, GET /admin/transactions, GET /admin/outbox          what is stored
 *   POST /admin/reset                                              reload the seed file
 *   PUT /admin/merchants/{id}/product_types  ["MPOS", …]           set a merchant's product types
 */
package standin.server

object Admin {
    fun handle(req: Req, s: List<String>): Resp {
        val m = req.method
        return when {
            s.isEmpty() && m == "GET" -> textResp(200, index())
            (s.size == 4 && s[0] == "rapid7" && s[1] == "v1" && s[2] == "noformat" || s.size == 3 && s[0] == "v1" && s[1] == "noformat") && m == "POST" ->
                rapid7(req, s.last())
            s == listOf("logs") && m == "GET" -> logs(req)
            s == listOf("logs") && m == "DELETE" -> synchronized(Store.lock) { Store.logs.clear(); emptyResp(204) }
            s.size == 2 && s[0] == "checkout" && m == "GET" -> synchronized(Store.lock) { jsonResp(200, Links.json(link(s[1]))) }
            s.size == 3 && s[0] == "checkout" && s[2] == "pay" && m == "POST" -> synchronized(Store.lock) { jsonResp(200, Links.pay(link(s[1]), req.json())) }
            s.size == 3 && s[0] == "qr" && s[2] == "pay" && m == "POST" -> synchronized(Store.lock) {
                jsonResp(200, Qr.pay(Store.txns[s[1]] ?: throw notFound("No QR charge ${s[1]}")))
            }
            s.size == 3 && s[0] == "files" && s[1] == "tms" && m == "GET" -> Tms.keyStoreDownload(req, s[2])
            s == listOf("files", "ca", "bbva_ccr_sign.pem") && m == "GET" ->
                Resp(200, Main.dataFile("tls/ca.pem").readBytes(), "application/x-pem-file")
            s.firstOrNull() == "admin" -> synchronized(Store.lock) { admin(req, s.drop(1)) }
            else -> throw notFound("No endpoint ${req.method} /${s.joinToString("/")}")
        }
    }

    private fun link(id: String) = Store.links[id] ?: throw notFound("Payment link $id does not exist")

    private fun index() = """
        Payment REST server stand-in (stubs/server/README.md)
          SDK base URL      ${Main.publicUrl}/api-sdk-services-jws/{country}/   (country 484, 170, 604, 724)
          Geopagos base URL ${Main.publicUrl}/
          Rapid7 base URL   ${Main.publicUrl}/rapid7/
          TMS base URL      ${Main.tmsPublicUrl}/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/
          logs              ${Main.publicUrl}/logs
          merchants         ${Store.merchants.keys.joinToString()}
    """.trimIndent() + "\n"

    private fun rapid7(req: Req, token: String): Resp {
        val body = req.jsonValue() ?: throw badRequest("A log post needs a body")
        val post = synchronized(Store.lock) {
            LogPost(java.time.ZonedDateTime.now(), token, toJsonText(body)).also { Store.logs += it }
        }
        val o = if (body.isJsonObject) body.asJsonObject else null
        Main.log("[rapid7 $token] ${o?.str("severity") ?: "-"} ${o?.str("action_type") ?: "-"}: ${o?.str("message") ?: post.body}")
        return emptyResp(204)
    }

    private fun logs(req: Req): Resp = synchronized(Store.lock) {
        if (req.q("format") == "json") {
            jsonResp(200, Store.logs.map { linkedMapOf("at" to iso(it.at), "token" to it.token, "body" to com.google.gson.JsonParser.parseString(it.body)) })
        } else {
            textResp(200, Store.logs.joinToString("") { "${iso(it.at)} [${it.token}] ${it.body}\n" })
        }
    }

    private fun admin(req: Req, s: List<String>): Resp {
        val m = req.method
        return when {
            s.isEmpty() && m == "GET" -> jsonResp(200, linkedMapOf(
                "seed" to Store.seedFile.path,
                "merchants" to Store.merchants.values.map { merchantJson(it) },
                "transactions" to Store.txns.size, "payment_links" to Store.links.size, "log_posts" to Store.logs.size,
            ))
            s == listOf("reset") && m == "POST" -> {
                Store.load(Main.seedFile)
                jsonResp(200, linkedMapOf("reloaded" to Store.seedFile.path))
            }
            s == listOf("transactions") && m == "GET" -> jsonResp(200, Store.txns.values.map { txnJson(it) + ("merchant_id" to it.merchant.id) + ("serial" to it.terminalSerial) + ("shift" to it.shift) })
            s == listOf("outbox") && m == "GET" -> jsonResp(200, linkedMapOf(
                "vouchers" to Store.vouchers, "installation_tickets" to Store.tickets, "reversals" to Store.reversals,
                "card_reading_events" to Store.cardReadingEvents,
            ))
            s.size == 2 && s[0] == "merchants" && m == "GET" -> jsonResp(200, merchantJson(merchant(s[1])))
            s.size == 3 && s[0] == "merchants" && s[2] == "product_types" && m == "PUT" -> {
                val mer = merchant(s[1])
                val list = req.jsonValue()?.takeIf { it.isJsonArray }?.asJsonArray ?: throw badRequest("The body must be a JSON array of product types")
                val known = setOf("MPOS", "TAP_ON_PHONE", "SMART_POS")
                val types = list.map { it.asString.uppercase() }
                types.forEach { if (it !in known) throw badRequest("Unknown product type $it (MPOS, TAP_ON_PHONE, SMART_POS)") }
                mer.productTypes.clear()
                mer.productTypes += types.distinct()
                jsonResp(200, merchantJson(mer))
            }
            else -> throw notFound("No admin endpoint ${req.method} /admin/${s.joinToString("/")}")
        }
    }

    private fun merchant(id: String) = Store.merchants[id] ?: throw notFound("Merchant $id does not exist")

    private fun merchantJson(m: Merchant) = linkedMapOf(
        "id" to m.id, "country" to m.country, "currency" to m.currency, "product_types" to m.productTypes.toList(),
        "terminals" to m.terminals.values.map { t ->
            linkedMapOf("serial" to t.serial, "id" to t.id, "model" to t.model, "charge_limit" to money(t.chargeLimit),
                "current_shift" to t.currentShift, "closed_shifts" to t.closedShifts.size, "active" to t.active,
                "firmware_version" to t.firmwareVersion, "app_version" to t.appVersion)
        },
    )
}
