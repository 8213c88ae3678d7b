/*
 * Stand-in for the payment REST server: what it keeps in memory. Merchants, their terminals, the
 * BIN table and the RSA keys come from the seed file (data/seed.json, or the file named by
 * -Dstandin.server.seed); charges, refunds, payment links, QR charges, shifts, reservations,
 * vouchers, tickets and log posts are made by the requests it is sent. One lock guards it all.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.security.SecureRandom
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicLong

class SlotKey(val keyName: String, val processor: String, val slotKey: String)

class Param(val category: String, var value: String)

class Merchant(seed: JsonObject) {
    val id: String = seed.reqStr("id")
    val numericId: Int = seed.int("numeric_id") ?: 0
    val country: String = seed.reqStr("country")
    val currency: String = seed.reqStr("currency")
    val zone: ZoneId = ZoneId.of(seed.str("time_zone") ?: "UTC")
    val name: String = seed.str("name") ?: id
    val companyName: String = seed.str("company_name") ?: name
    val tradeName: String = seed.str("trade_name") ?: name
    val externalId: String = seed.str("external_id") ?: ""
    val ruc: String = seed.str("ruc") ?: ""
    val mccId: String = seed.str("mcc_id") ?: ""
    val mccDescription: String = seed.str("mcc_description") ?: ""
    val affiliation: String = seed.str("affiliation") ?: ""
    val affiliationAmex: String = seed.str("affiliation_amex") ?: ""
    val address: JsonObject = seed.obj("address") ?: JsonObject()
    val authTokens: Set<String> = strings(seed, "auth_tokens").toSet()
    val refundTokens: Set<String> = strings(seed, "refund_tokens").toSet()

    /** Empty unless the seed file a test wrote or PUT /admin/merchants/{id}/product_types sets them. */
    val productTypes: MutableList<String> = strings(seed, "product_types").toMutableList()
    val slotKey: SlotKey = slot(seed.obj("slot_key") ?: JsonObject())
    val slotKeys: List<SlotKey> = (seed.getAsJsonArray("slot_keys") ?: JsonArray()).map { slot(it.asJsonObject) }
    val tipAllowed: Boolean = seed.bool("tip_allowed") ?: false
    val preauthorizedAllowed: Boolean = seed.bool("preauthorized_allowed") ?: false
    val allowSmartpos: JsonObject? = seed.obj("allow_smartpos")
    val parameters: MutableMap<String, Param> = LinkedHashMap<String, Param>().also { map ->
        seed.obj("parameters")?.entrySet()?.forEach { (k, v) ->
            val o = v.asJsonObject
            map[k] = Param(o.str("category") ?: "GENERAL", o.str("value") ?: "")
        }
    }
    val msiPlans: Map<Int, BigDecimal> = (seed.obj("msi_plans")?.entrySet() ?: emptySet())
        .associate { (k, v) -> k.toInt() to v.asBigDecimal }.toSortedMap()
    val feeRate: BigDecimal = seed.obj("fee")?.num("rate") ?: BigDecimal.ZERO
    val feeFixed: BigDecimal = seed.obj("fee")?.num("fixed") ?: BigDecimal.ZERO
    val taxRate: BigDecimal = seed.obj("fee")?.num("tax_rate") ?: BigDecimal.ZERO
    val refundControlEnabled: Boolean = seed.obj("refund_control")?.bool("enabled") ?: false
    val configs: JsonObject = seed.obj("configs") ?: JsonObject()
    val terminals: MutableMap<String, Terminal> = LinkedHashMap<String, Terminal>().also { map ->
        (seed.getAsJsonArray("terminals") ?: JsonArray()).forEach {
            val t = Terminal(it.asJsonObject, id, zone)
            map[t.serial] = t
        }
    }

    fun now(): ZonedDateTime = ZonedDateTime.now(zone)

    fun terminal(serial: String): Terminal =
        terminals[serial] ?: throw notFound("Terminal $serial is not registered for merchant $id")

    private companion object {
        fun strings(o: JsonObject, name: String): List<String> =
            (o.getAsJsonArray(name) ?: JsonArray()).map { it.asString }

        fun slot(o: JsonObject) = SlotKey(o.str("key_name") ?: "", o.str("processor") ?: "", o.str("slot_key") ?: "")
    }
}

class ClosedShift(
    val number: Int, val start: ZonedDateTime, val end: ZonedDateTime, val type: String, val duration: String,
    val totalAmount: BigDecimal, val totalTransactions: Int,
)

class Terminal(seed: JsonObject, val merchantId: String, zone: ZoneId) {
    val serial: String = seed.reqStr("serial")
    val id: Int = seed.int("id") ?: Store.nextTerminalId()
    var model: String = seed.str("model") ?: "UNKNOWN"
    var chargeLimit: BigDecimal = seed.num("charge_limit") ?: BigDecimal("50000.00")
    val tmsPassword: String = seed.str("tms_password") ?: ""
    var firmwareVersion: String = seed.str("firmware_version") ?: ""
    var appVersion: String = seed.str("app_version") ?: ""
    val geopagos: JsonObject? = seed.obj("geopagos")
    var active = false
    var activatedAt: ZonedDateTime? = null
    var currentShift = 1
    var shiftStart: ZonedDateTime = ZonedDateTime.now(zone)
    val closedShifts = mutableListOf<ClosedShift>()
    var installationTicket = ""
    var lastLogon: ZonedDateTime? = null
    var proofOfLife: JsonObject? = null

    /** Working keys given out by POST …/terminals/{serial}/keys, by slot. */
    val keys = LinkedHashMap<String, Map<String, String>>()
}

class Card(
    val bin: String, val last4: String, val brand: String, val type: String, val bankName: String?, val bankCode: String,
    val holder: String, val expMonth: String?, val expYear: String?, val pointsType: String?,
) {
    val number: String get() = bin.take(6) + "XXXXXX" + last4
}

class Tip(val amount: BigDecimal, val percentage: BigDecimal?, val type: String)

class HotelEvent(val id: Long, val subtype: String, val amount: BigDecimal, val created: ZonedDateTime, var status: String)

/** A hotel reservation: a check-in pre-authorization and what followed it. */
class Hotel(val roomFolio: String, val internalFolio: String, val checkInDate: String?, val checkOutDate: String?) {
    /** CHECK_IN, "CHECK IN REAUTORIZADO", CHECK_OUT or CHECK_IN_CANCELLED. */
    var state = "CHECK_IN"
    val events = mutableListOf<HotelEvent>()
    var checkoutAmount: BigDecimal? = null
    var checkoutAuthorization: String? = null
    var checkoutRrn: String? = null
    var checkoutDate: ZonedDateTime? = null
}

/** A charge, a refund or a pre-authorization, as the transaction lists and reports see it. */
class Txn(
    val id: String,
    val numId: Long,
    val merchant: Merchant,
    val terminalSerial: String?,
    /** "charge", "refund" or "preauthorization". */
    val kind: String,
    /** "card", "qr" (or the method a QR charge names), "link" for payment-link payments. */
    val method: String,
    var status: String,
    var amount: BigDecimal,
    val currency: String,
    val description: String,
    val orderId: String?,
    val created: ZonedDateTime,
) {
    var operationDate: ZonedDateTime = created
    var authorization: String? = null
    var reference: String? = null
    var errorMessage: String? = null
    var errorCode: Int? = null
    var gatewayCode: String? = null
    var card: Card? = null
    var readMode: String? = null
    var pinStatus: String? = null
    var productType: String? = null
    var origin: String? = null
    var iva: BigDecimal? = null
    var tip: Tip? = null
    var planPayments: Int? = null
    var planType: String? = null
    var pointsAmount: BigDecimal = BigDecimal.ZERO
    var pointsUsed = 0
    var pointsRemaining = 0
    var shift: Int? = null
    var hexSign: String? = null
    var emv: Map<String, String?> = emptyMap()
    var issuerAuthData: String? = null
    var parentId: String? = null
    val refundIds = mutableListOf<String>()
    var customer: JsonObject? = null
    var dueDate: ZonedDateTime? = null
    var barcode: String? = null
    var source: String? = null
    var hotel: Hotel? = null
    var voucherType: String = if (kind == "refund") "REFUND" else if (kind == "preauthorization") "PREAUTHORIZED" else "PURCHASE"
    var capacityTc: String? = null
    var geopagosRef: String? = null
    var linkId: String? = null

    val isCardPresent: Boolean get() = terminalSerial != null && method == "card"
    val gatewayCardPresent: String? get() = if (isCardPresent) (if (merchant.country == "484") "bancomer" else "geopagos") else null
}

class PaymentLink(
    val id: String, val merchant: Merchant, val amount: BigDecimal, val description: String, val orderId: String,
    val currency: String, val iva: String, val origin: String?, val productType: String?, val redirectUrl: String?,
    var expiration: ZonedDateTime, var sendEmail: Boolean, val customer: JsonObject, val planPayments: Int?,
    val serial: String?, val created: ZonedDateTime,
) {
    /** AVAILABLE, PROCESSED, CANCELLED or EXPIRED (AVAILABLE links past their date read as EXPIRED). */
    var status = "AVAILABLE"
    var transactionId: String? = null
}

class LogPost(val at: ZonedDateTime, val token: String, val body: String)

object Store {
    val lock = Any()
    private val random = SecureRandom()
    private val numbers = AtomicLong(1000)
    private val terminalIds = AtomicLong(9000)

    lateinit var seedFile: File
    var bins: List<JsonObject> = emptyList()
    var rsaKeys: List<JsonObject> = emptyList()
    var firmware: JsonObject = JsonObject()
    var tmsPackages: JsonObject = JsonObject()
    var pointsValue: BigDecimal = BigDecimal("0.10")
    var pointsStart = 20000
    val merchants = LinkedHashMap<String, Merchant>()
    val txns = LinkedHashMap<String, Txn>()
    val links = LinkedHashMap<String, PaymentLink>()
    val pointsBalance = HashMap<String, Int>()
    val vouchers = mutableListOf<Map<String, Any?>>()
    val tickets = mutableListOf<JsonObject>()
    val cardReadingEvents = mutableListOf<JsonObject>()
    val reversals = mutableListOf<Map<String, Any?>>()
    val logs = mutableListOf<LogPost>()

    fun load(file: File) = synchronized(lock) {
        seedFile = file
        val seed = JsonParser.parseString(file.readText()).asJsonObject
        bins = (seed.getAsJsonArray("bins") ?: JsonArray()).map { it.asJsonObject }
        rsaKeys = (seed.getAsJsonArray("rsa_keys") ?: JsonArray()).map { it.asJsonObject }
        firmware = seed.obj("firmware") ?: JsonObject()
        tmsPackages = seed.obj("tms_packages") ?: JsonObject()
        pointsValue = seed.num("points_value") ?: BigDecimal("0.10")
        pointsStart = seed.int("points_start_balance") ?: 20000
        merchants.clear(); txns.clear(); links.clear(); pointsBalance.clear()
        vouchers.clear(); tickets.clear(); cardReadingEvents.clear(); reversals.clear()
        (seed.getAsJsonArray("merchants") ?: JsonArray()).forEach {
            val m = Merchant(it.asJsonObject)
            merchants[m.id] = m
        }
    }

    fun nextNumber(): Long = numbers.incrementAndGet()
    fun nextTerminalId(): Int = terminalIds.incrementAndGet().toInt()

    /** An OpenPay-style id: a prefix and lower-case letters and digits, 20 characters in all. */
    fun newId(prefix: String): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        return prefix + (1..(20 - prefix.length)).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")

    fun bin(cardBin: String): JsonObject? =
        bins.filter { cardBin.startsWith(it.str("bin") ?: "-") }.maxByOrNull { (it.str("bin") ?: "").length }

    /** The merchant and terminal that own a serial (terminal serials are unique across merchants). */
    fun terminalBySerial(serial: String): Pair<Merchant, Terminal>? {
        for (m in merchants.values) m.terminals[serial]?.let { return m to it }
        return null
    }

    fun merchantTxns(m: Merchant): List<Txn> = txns.values.filter { it.merchant === m }
}
