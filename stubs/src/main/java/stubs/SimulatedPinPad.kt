/*
 * Stand-in: the simulated PIN pad behind the Bluetooth link stand-in (com.vierge.bluetoothlibrary). It
 * decodes the frames the PIN pad SDK stand-in builds and answers them; card, PIN, signature and approval
 * come from StandInSettings.
 */
package stubs

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import stubs.PinPadFraming.Item

/**
 * One PIN pad per Bluetooth address. Its memory (injected keys, counters, the welcome text, the
 * last file received) lasts for the whole process, across connections, as a real device's does.
 * All of it is touched only on the PIN pad's own thread, which also sends the replies: each after
 * [REPLY_DELAY_MS], the time the device takes to answer, so the app has installed its listener by
 * then.
 */
class SimulatedPinPad private constructor(val address: String) {

    /** Where the answers go: the Bluetooth link currently connected to this PIN pad. */
    fun interface Link {
        fun send(bytes: ByteArray)
    }

    companion object {
        const val MODEL = "SIM-PINPAD"
        const val FIRMWARE = "1.0.0"
        private const val REPLY_DELAY_MS = 100L
        private const val ACK_DELAY_MS = 10L

        private const val OK = "00"
        private const val INVALID_DATA = "02"
        private const val TIMEOUT = "06"
        private const val CARD_EXPIRED = "29"
        private const val READ_CARD_ERROR = "63"
        private const val INVALID_COMMAND = "99"
        private const val INVALID_ISSUER_AUTH = "-6"

        /** Tags of the card's own application data, returned as e1 by a card read. */
        private val E1_TAGS = listOf("4F", "50", "9F12", "5F34", "9F26", "9F27", "95", "9F34")

        private val WELL_FORMED = Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")
        private val pads = HashMap<String, SimulatedPinPad>()
        private val worker = Executors.newSingleThreadScheduledExecutor { task ->
            Thread(task, "simulated-pin-pad").apply { isDaemon = true }
        }

        /** The PIN pad at [address], or null when none answers there (StandInSettings.pinPadAddress). */
        @Synchronized
        fun at(address: String): SimulatedPinPad? {
            val key = address.trim().uppercase()
            val listed = StandInSettings.pinPadAddress.split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }
            val answers = if (listed.isEmpty()) WELL_FORMED.matches(key) else key in listed
            return if (answers) pads.getOrPut(key) { SimulatedPinPad(key) } else null
        }
    }

    private class Reply(val command: String, val status: String, val msg: String, val fields: List<Pair<String, String>> = emptyList())

    /** The card read by C51, kept for the host response (C54). */
    private class CardRead(val readMode: String, val arqc: String, val atc: Int, val un: String, val tvr: String, val iad: String)

    private class Upload(val name: String, val total: Int, var next: Int = 1, val data: ByteArrayOutputStream = ByteArrayOutputStream())

    @Volatile
    private var link: Link? = null
    private val reader = PinPadFraming.Reader()
    private val random = SecureRandom()

    /** The text shown on the PIN pad's screen (Z2), for a run to read back. */
    @Volatile
    var welcomeText = ""
        private set

    /** The last file received whole (Q7): its name and bytes, for a run to read back. */
    @Volatile
    var receivedFile: Pair<String, ByteArray>? = null
        private set
    private val slotKeys = HashMap<String, String>()      // slot -> key injected by Z11 or Z12
    private val transportKeys = HashMap<String, String>() // slot -> random key made by Z10
    private val rsaKeys = HashMap<String, String>()       // key name -> modulus injected by Z14
    private var atc = 0
    private var sequence = 0
    private var cardRead: CardRead? = null
    private var upload: Upload? = null

    private val serial: String get() = StandInSettings.terminalSerial
    val name: String get() = "PINPAD $serial"

    fun attach(link: Link) {
        this.link = link
        worker.execute { reader.clear() }
    }

    fun detach(link: Link) {
        if (this.link === link) this.link = null
    }

    /** Bytes written by the app over [from]; answered on the PIN pad's thread. */
    fun receive(from: Link, bytes: ByteArray) {
        worker.execute {
            if (link !== from) return@execute
            for (item in reader.feed(bytes)) {
                when (item) {
                    is Item.Frame -> if (item.fields.isNotEmpty()) handle(from, item.fields)
                    Item.Corrupt -> send(from, byteArrayOf(PinPadFraming.NAK), ACK_DELAY_MS)
                    else -> Unit // the app acknowledging a reply
                }
            }
        }
    }

    private fun send(to: Link, bytes: ByteArray, delayMs: Long) {
        worker.schedule({ if (link === to) to.send(bytes) }, delayMs, TimeUnit.MILLISECONDS)
    }

    private fun handle(from: Link, fields: List<String>) {
        val command = fields[0]
        val p = fields.drop(1)
        if (command == "72") {
            // Clear pending process: ends any card read or file transfer; acknowledged, no data.
            cardRead = null
            upload = null
            send(from, byteArrayOf(PinPadFraming.ACK), ACK_DELAY_MS)
            return
        }
        val reply = when (command) {
            "Q8" -> Reply(
                "Q8", OK, "Terminal information",
                listOf("app_ver" to FIRMWARE, "batery_check" to "100", "modelo" to MODEL, "serial" to serial),
            )
            "Z2" -> setWelcomeText(p)
            "Z10" -> randomKey(p)
            "Z11", "Z12" -> injectInitialKey(command, p)
            "Z13" -> validateRsaKey(p)
            "Z14" -> injectRsaKey(p)
            "C51" -> readCard(p)
            "C54" -> hostResponse(p)
            "C25" -> runIssuerScripts(p)
            "Q7" -> receiveFileBlock(p)
            else -> Reply(command, INVALID_COMMAND, "Unknown command $command")
        }
        val frame = listOf(reply.command, reply.status, "msg=${reply.msg}") + reply.fields.map { "${it.first}=${it.second}" }
        send(from, PinPadFraming.frame(frame), REPLY_DELAY_MS)
    }

    private fun setWelcomeText(p: List<String>): Reply {
        if (p.size != 1) return Reply("Z2", INVALID_DATA, "Invalid data")
        welcomeText = p[0]
        return Reply("Z2", OK, "Welcome text set")
    }

    /** Z10: a new random transport key for the slot, returned wrapped under the slot's RSA key. */
    private fun randomKey(p: List<String>): Reply {
        if (p.size != 1 || p[0].isEmpty()) return Reply("Z10", INVALID_DATA, "Invalid data")
        val slot = p[0]
        val key = hex(ByteArray(16).also { random.nextBytes(it) })
        transportKeys[slot] = key
        val wrapped = encrypt(sha256("rsa", rsaKeys[slot] ?: "factory:$slot"), 0, unhex(key))
        return Reply(
            "Z10", OK, "Random key generated",
            listOf(
                "tokenew" to token("EW", hex(wrapped)),
                "tokenes" to token("ES", ksn(slot, sequence) + hex(serial.toByteArray())),
                "app_ver" to FIRMWARE,
                "serial" to serial,
            ),
        )
    }

    /** Z11 (slot name, key block) and Z12 (key, "0"+slot, three key fields): the key stays in the slot. */
    private fun injectInitialKey(command: String, p: List<String>): Reply {
        when {
            command == "Z11" && p.size == 2 -> slotKeys[p[0]] = p[1]
            command == "Z12" && p.size == 5 -> slotKeys[p[1]] = p[0] + p[2] + p[3] + p[4]
            else -> return Reply(command, INVALID_DATA, "Invalid data")
        }
        return Reply(command, OK, "Key injected")
    }

    private fun validateRsaKey(p: List<String>): Reply {
        if (p.size != 1 || p[0].isEmpty()) return Reply("Z13", INVALID_DATA, "Invalid data")
        val name = p[0]
        return Reply(
            "Z13", OK, "RSA key valid",
            listOf(
                "hash_rsa" to hex(sha256("rsa", rsaKeys[name] ?: "factory:$name")).take(40),
                "working_kcv" to hex(keyOf(name)).take(6),
            ),
        )
    }

    /** Z14: name and modulus, plus exponent, slot and two key attributes for most slots. */
    private fun injectRsaKey(p: List<String>): Reply {
        if ((p.size != 2 && p.size != 6) || p[0].isEmpty() || !isHex(p[1]) || p[1].isEmpty()) {
            return Reply("Z14", INVALID_DATA, "Invalid data")
        }
        rsaKeys[p[0]] = p[1]
        return Reply("Z14", OK, "RSA key injected")
    }

    /**
     * C51: timeout, amount, currency, requested EMV tags, public key slot, key slot, transaction
     * type, order id, merchant id. Reads the card from StandInSettings.
     */
    private fun readCard(p: List<String>): Reply {
        if (p.size != 9 || p[1].isEmpty() || !p[1].all { it.isDigit() }) return Reply("C51", INVALID_DATA, "Invalid data")
        if (!StandInSettings.cardPresented) return Reply("C51", TIMEOUT, "No card presented within ${p[0]} s")
        val pan = StandInSettings.cardPan.filter { it.isDigit() }
        val expiry = StandInSettings.cardExpiry
        val holder = StandInSettings.cardHolder
        if (pan.length < 12 || !Regex("\\d{4}").matches(expiry)) return Reply("C51", READ_CARD_ERROR, "Card could not be read")
        if (expiry < SimpleDateFormat("yyMM", Locale.US).format(Date())) return Reply("C51", CARD_EXPIRED, "Card expired")

        val amount = p[1]
        val currency = p[2]
        val tagList = p[3]
        val publicSlot = p[4]
        val slot = p[5]
        val txnType = p[6]
        val orderId = p[7]
        val merchantId = p[8]
        val readMode = when (StandInSettings.entryMode.lowercase()) {
            "contactless" -> "07"
            "swipe" -> "90"
            else -> "05"
        }
        val contactless = readMode == "07"
        val pinEntered = StandInSettings.pinEntered
        atc++
        sequence++
        val un = hex(ByteArray(4).also { random.nextBytes(it) })
        val tvr = if (pinEntered) "0000040000" else "0000000000"
        val iad = "06010A03A00000"
        val arqc = hex(sha256(hex(keyOf(slot)), pan, amount, un, atc.toString())).take(16)
        val (aid, label) = application(pan)
        val emv = mapOf(
            "4F" to aid, "50" to hex(label.toByteArray()), "9F12" to hex(label.toByteArray()), "5F34" to "01",
            "9F26" to arqc, "9F27" to "80", "95" to tvr,
            "9F34" to when {
                pinEntered -> "420300"
                StandInSettings.signatureRequired -> "1E0300"
                else -> "1F0000"
            },
            "5F2A" to currency.padStart(4, '0'), "82" to if (contactless) "2000" else "1980", "84" to aid,
            "9A" to SimpleDateFormat("yyMMdd", Locale.US).format(Date()),
            "9C" to if (txnType == "47") "20" else "00",
            "9F02" to amount.padStart(12, '0'), "9F03" to "000000000000", "9F09" to "0002", "9F10" to iad,
            "9F1A" to "0484", "9F1E" to hex(serial.takeLast(8).padStart(8, '0').toByteArray()),
            "9F33" to "E0F8C8", "9F35" to "22", "9F36" to "%04X".format(atc and 0xFFFF), "9F37" to un,
            "9F41" to "%08d".format(sequence), "9F53" to "52", "9F1D" to "6C7A000000000000",
        ) + if (contactless) mapOf("9F6E" to "20700000", "9F66" to "36004000") else emptyMap()
        val chip = readMode != "90"
        val e1 = if (chip) tlv(E1_TAGS, emv) else ""
        val e2 = if (chip) tlv(tagsOf(tagList), emv) else ""
        cardRead = CardRead(readMode, arqc, atc, un, tvr, iad)

        val masked = pan.take(6) + "*".repeat(pan.length - 10) + pan.takeLast(4)
        val track2 = "$pan=${expiry}101"
        val fields = mutableListOf(
            "res_proc" to OK,
            "pan" to masked,
            "cardholder" to holder,
            "cardbin" to pan.take(6),
            "track1" to if (readMode == "90") "B$masked^$holder^${expiry}101" else "",
            "track2" to "$masked=${expiry}101",
            "track3" to "",
            "ccv" to "",
            "read_mode" to readMode,
            "e1" to e1,
            "e2" to e2,
            "serial" to serial,
            "version" to FIRMWARE,
            "pinstatus" to if (pinEntered) "01" else "00",
            "modelo" to MODEL,
            "tokenES" to token("ES", ksn(slot, sequence) + hex(serial.toByteArray())),
            "tokenEZ" to tokenEZ(slot, track2),
            "tokenEY" to token("EY", hex(encrypt(keyOf(slot), sequence, "${expiry}101".toByteArray()))),
            "tokenCZ" to if (contactless) token("CZ", hex(encrypt(keyOf(slot), sequence, unhex(e2)))) else "",
            "tokenEZ2" to tokenEZ(publicSlot, track2),
            "tokenEY2" to token("EY", hex(encrypt(keyOf(publicSlot), sequence, "${expiry}101".toByteArray()))),
            "tokenEP" to if (pinEntered) token("EP", hex(encrypt(keyOf(slot), sequence, ByteArray(8).also { random.nextBytes(it) }))) else "",
            "tokenEP1" to if (pinEntered) ksn(slot, sequence) else "",
            "tokenR1" to token("R1", hex("$orderId|$merchantId|$amount".toByteArray())),
            "amount" to amount,
            "orderId" to orderId,
            "merchantId" to merchantId,
        )
        return Reply("C51", OK, "Card read", fields)
    }

    /**
     * C54: host status, authorization, response code, issuer authentication data ("91" + length +
     * data), requested EMV tags. A chip card answers with a second cryptogram: a TC (9F27 "40")
     * when the host approved and StandInSettings.approve, an AAC ("00") otherwise.
     */
    private fun hostResponse(p: List<String>): Reply {
        if (p.size != 5) return Reply("C54", INVALID_DATA, "Invalid data")
        val read = cardRead ?: return Reply("C54", INVALID_DATA, "No card read in progress")
        val (hostStatus, authorization, responseCode, issuerData, tagList) = p
        val length = if (issuerData.length >= 4 && isHex(issuerData)) issuerData.substring(2, 4).toInt(16) else -1
        if (!issuerData.startsWith("91") || issuerData.length != 4 + 2 * length) {
            return Reply("C54", INVALID_ISSUER_AUTH, "Invalid issuer authentication data")
        }
        cardRead = null
        val approved = hostStatus == "00" && StandInSettings.approve
        val msg = if (approved) "Approved" else "Declined"
        // Only a chip card takes part in the second generate AC.
        if (read.readMode != "05") return Reply("C54", OK, msg, listOf("E2" to ""))
        val cid = if (approved) "40" else "00"
        val values = mapOf(
            "9F26" to hex(sha256(read.arqc, hostStatus, responseCode, authorization, cid)).take(16),
            "9F27" to cid, "9F36" to "%04X".format(read.atc and 0xFFFF), "95" to read.tvr, "9F10" to read.iad,
            "9F37" to read.un, "9B" to "E800", "8A" to hex(responseCode.padStart(2, '0').take(2).toByteArray()),
        )
        return Reply("C54", OK, msg, listOf("E2" to tlv(tagsOf(tagList), values)))
    }

    /** C25: issuer scripts 71 and 72 (either may be empty); 9F5B carries one result per script. */
    private fun runIssuerScripts(p: List<String>): Reply {
        if (p.size != 2 || p.any { !isHex(it) } || p.all { it.isEmpty() }) return Reply("C25", INVALID_DATA, "Invalid issuer scripts")
        val results = p.filter { it.isNotEmpty() }.joinToString("") { "20" + hex(sha256(it)).take(8) }
        return Reply("C25", OK, "Issuer scripts processed", listOf("9F5B" to results))
    }

    /** Q7: file name, block number (from 1), block count, block data in hex. */
    private fun receiveFileBlock(p: List<String>): Reply {
        val index = p.getOrNull(1)?.toIntOrNull()
        val total = p.getOrNull(2)?.toIntOrNull()
        if (p.size != 4 || index == null || total == null || index !in 1..total || !isHex(p[3])) {
            upload = null
            return Reply("Q7", INVALID_DATA, "Invalid file block")
        }
        if (index == 1) upload = Upload(p[0], total)
        val current = upload
        if (current == null || current.name != p[0] || current.total != total || current.next != index) {
            upload = null
            return Reply("Q7", INVALID_DATA, "File block $index out of order")
        }
        current.data.write(unhex(p[3]))
        current.next++
        if (index < total) return Reply("Q7", OK, "Block $index of $total received", listOf("block" to "$index"))
        upload = null
        val bytes = current.data.toByteArray()
        receivedFile = current.name to bytes
        val crc = CRC32().apply { update(bytes) }.value
        return Reply(
            "Q7", OK, "File ${current.name} received",
            listOf("block" to "$index", "size" to "${bytes.size}", "crc" to "%08X".format(crc)),
        )
    }

    // ---- card and key helpers ----

    /** The chip application: the first of StandInSettings.emvApps, else the card brand's. */
    private fun application(pan: String): Pair<String, String> {
        StandInSettings.emvApps.split(',').firstOrNull { it.contains(':') }?.let {
            return it.substringBefore(':').trim().uppercase() to it.substringAfter(':').trim()
        }
        return when (pan.first()) {
            '4' -> "A0000000031010" to "VISA"
            '5', '2' -> "A0000000041010" to "MASTERCARD"
            '3' -> "A00000002501" to "AMERICAN EXPRESS"
            else -> "A0000000031010" to "DEBITO"
        }
    }

    /** The key in a slot: the one injected (Z11/Z12) or generated (Z10), else the factory key. */
    private fun keyOf(slot: String): ByteArray =
        sha256("key", slot, slotKeys[slot] ?: transportKeys[slot] ?: "factory:$serial")

    /** 20 hex: 15 from the slot's key serial (the one in a Z11 key block, if any), 5 of counter. */
    private fun ksn(slot: String, counter: Int): String {
        // A Z11 key block: "! EX" + 5-digit length + " " + key (32) + key serial (20) + ...
        val block = slotKeys[slot].orEmpty()
        val data = if (Regex("! EX\\d{5} .*").matches(block)) block.substring(10) else ""
        val injected = if (data.length >= 52 && isHex(data.substring(32, 52))) data.substring(32, 47) else null
        return (injected ?: hex(sha256("ksn", slot, serial)).take(15)) + "%05X".format(counter and 0xFFFFF)
    }

    /**
     * "! EZ00098 " then: key serial (20), counter (7), 5 reserved, track 2 length (2), 4 reserved,
     * track 2 packed and encrypted (48 hex), 4 reserved, CRC32 of the clear track 2 (8).
     */
    private fun tokenEZ(slot: String, track2: String): String {
        val packed = track2.replace('=', 'D').padEnd(48, 'F').take(48)
        val crc = CRC32().apply { update(track2.toByteArray()) }.value
        val data = ksn(slot, sequence) + "%07d".format(sequence) + "00000" + "%02d".format(track2.length) + "0000" +
            hex(encrypt(keyOf(slot), sequence, unhex(packed))) + "0000" + "%08X".format(crc)
        return token("EZ", data)
    }

    private fun token(id: String, data: String) = "! $id" + "%05d".format(data.length) + " " + data

    /** XOR with a SHA-256 key stream of the key and counter. */
    private fun encrypt(key: ByteArray, counter: Int, plain: ByteArray): ByteArray {
        var stream = ByteArray(0)
        return ByteArray(plain.size) { i ->
            if (i % 32 == 0) stream = sha256(hex(key), counter.toString(), (i / 32).toString())
            (plain[i].toInt() xor stream[i % 32].toInt()).toByte()
        }
    }

    private fun tlv(tags: List<String>, values: Map<String, String>): String =
        tags.mapNotNull { tag -> values[tag]?.let { tag + "%02X".format(it.length / 2) + it } }.joinToString("")

    /** Splits a concatenated EMV tag list ("9F269F2795") into its tags. */
    private fun tagsOf(list: String): List<String> {
        val s = list.uppercase()
        val tags = mutableListOf<String>()
        var i = 0
        while (i + 2 <= s.length) {
            val first = s.substring(i, i + 2).toIntOrNull(16) ?: break
            var end = i + 2
            if (first and 0x1F == 0x1F) {
                end += 2
                while (end <= s.length && (s.substring(end - 2, end).toIntOrNull(16) ?: 0) and 0x80 != 0) end += 2
            }
            if (end > s.length) break
            tags += s.substring(i, end)
            i = end
        }
        return tags
    }

    private fun sha256(vararg parts: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|").toByteArray())

    private fun isHex(s: String) = s.length % 2 == 0 && s.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    private fun unhex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
