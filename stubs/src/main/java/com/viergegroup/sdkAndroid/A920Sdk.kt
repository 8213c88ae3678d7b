/*
 * Stand-in for the A920 smart POS terminal SDK (com.viergegroup.sdkAndroid): one simulated terminal
 * with card reader, key store, printer, APN settings and app installer, driven by StandInSettings.
 */
package com.viergegroup.sdkAndroid

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import stubs.StandInSettings

/** Outcome of a terminal command: [code] "00" is success (see [A920Sdk.OK] and the other codes). */
data class A920Reply(val code: String, val message: String, val data: String = "") {
    val ok: Boolean get() = code == A920Sdk.OK
}

data class A920DeviceInfo(
    val serial: String,
    val model: String,
    val firmwareVersion: String,
    val sdkVersion: String,
    val batteryLevel: String,
)

data class A920Apn(val name: String, val value: String, val mcc: String, val mnc: String, val user: String = "", val password: String = "")

/** The terminal's random transport key pair for a key exchange, with the serial and app version it reports. */
data class A920RandomKey(val serial: String, val sessionKey: String, val workingKey: String, val appVersion: String)

/** A key held in the terminal's key store. */
data class A920Key(val slot: String, val ksn: String, val checkValue: String)

/** The card the reader read. [pan] is masked as the read asked; [e1] and [e2] are EMV TLV strings (empty for a swipe). */
data class A920Card(
    val pan: String,
    val cardBin: String,
    val cardholder: String,
    val expiry: String,
    val track1: String,
    val track2: String,
    /** "05" chip, "07" contactless, "90" swipe. */
    val readMode: String,
    /** "00" no PIN, "01" PIN entered. */
    val pinStatus: String,
    val e1: String,
    val e2: String,
    val tokenEZ: String,
    val amount: BigDecimal,
    val refund: Boolean,
    val serial: String,
    val model: String,
    val version: String,
)

data class A920CardRead(val code: String, val message: String, val card: A920Card?)

/** What the printer printed, in order. */
sealed class A920Printout {
    data class Line(val text: String, val textSize: Int, val alignment: String) : A920Printout()
    data class Image(val hex: String) : A920Printout()
}

class A920Sdk private constructor() {

    companion object {
        const val OK = "00"
        /** A parameter the terminal cannot use (blank, malformed or missing file). */
        const val INVALID = "01"
        /** No card was presented before the read's timeout. */
        const val TIMEOUT = "06"
        /** The command needs an earlier step that did not happen (no card read, no random key). */
        const val OUT_OF_SEQUENCE = "10"

        const val MODEL = "A920"
        const val FIRMWARE_VERSION = "PayDroid_8.1.0"
        const val SDK_VERSION = "1.0.0"

        @Volatile private var instance: A920Sdk? = null

        @JvmStatic
        fun getSelfInstance(context: Context): A920Sdk =
            instance ?: synchronized(this) { instance ?: A920Sdk().also { instance = it } }
    }

    /** Everything printed since the terminal started; a run reads (or clears) it. */
    val printed: MutableList<A920Printout> = java.util.Collections.synchronizedList(mutableListOf())

    /** Installed applications: application id to the package file it was installed from. */
    val installedApps: MutableMap<String, String> = linkedMapOf()

    /** The key store, by slot: "data", "pin" or "test-<keyType>". */
    val keys: MutableMap<String, A920Key> = linkedMapOf()

    /** Issuer scripts run on the current card, in order. */
    val scripts: MutableList<String> = mutableListOf()

    private var currentApn: A920Apn = A920Apn(name = "default", value = "internet", mcc = "334", mnc = "020")

    private val random = SecureRandom()
    private val pendingRandomKeys = mutableMapOf<String, A920RandomKey>()
    private var currentCard: A920Card? = null
    private var transactionCounter = 0
    private var sequenceCounter = 0

    @Synchronized
    fun getDeviceInfo(): A920DeviceInfo = A920DeviceInfo(
        serial = StandInSettings.terminalSerial,
        model = MODEL,
        firmwareVersion = FIRMWARE_VERSION,
        sdkVersion = SDK_VERSION,
        batteryLevel = "100",
    )

    @Synchronized
    fun getApn(): A920Apn = currentApn

    /** Stores the APN; a blank mcc or mnc keeps the current one. */
    @Synchronized
    fun insertApn(name: String, apn: String, mcc: String, mnc: String, user: String = "", password: String = ""): A920Reply {
        if (apn.isBlank()) return A920Reply(INVALID, "APN value is blank")
        currentApn = A920Apn(
            name = name.ifBlank { apn },
            value = apn.trim(),
            mcc = mcc.ifBlank { currentApn.mcc },
            mnc = mnc.ifBlank { currentApn.mnc },
            user = user,
            password = password,
        )
        return A920Reply(OK, "APN stored")
    }

    /** Starts a key exchange: a new random key pair for the data keys, or for the PIN-online keys. */
    @Synchronized
    fun getRandomKey(pinOnline: Boolean = false): A920RandomKey {
        val key = A920RandomKey(
            serial = StandInSettings.terminalSerial,
            sessionKey = randomHex(16),
            workingKey = randomHex(16),
            appVersion = SDK_VERSION,
        )
        pendingRandomKeys[slot(pinOnline)] = key
        return key
    }

    /** Ends a key exchange started by [getRandomKey]: stores the host's key under its KSN. */
    @Synchronized
    fun injectKeys(newKey: String, ksn: String, checkValue: String, pinOnline: Boolean = false): A920Reply {
        val slot = slot(pinOnline)
        pendingRandomKeys[slot] ?: return A920Reply(OUT_OF_SEQUENCE, "No random key was requested for the $slot keys")
        if (!newKey.isHex() || !ksn.isHex()) return A920Reply(INVALID, "Key or KSN is not hexadecimal")
        pendingRandomKeys.remove(slot)
        keys[slot] = A920Key(slot = slot, ksn = ksn.uppercase(), checkValue = checkValue.uppercase())
        return A920Reply(OK, "Keys injected")
    }

    /** Loads a test key of [keyType] generated by the terminal; [A920Reply.data] is its check value. */
    @Synchronized
    fun injectTestKey(keyType: String): A920Reply {
        if (keyType.isBlank()) return A920Reply(INVALID, "Key type is blank")
        val key = ByteArray(16).also(random::nextBytes)
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key + key.copyOf(8), "DESede"))
        val kcv = cipher.doFinal(ByteArray(8)).toHex().take(6)
        val slot = "test-$keyType"
        keys[slot] = A920Key(slot = slot, ksn = "FFFF" + randomHex(6), checkValue = kcv)
        return A920Reply(OK, "Key type $keyType injected", data = kcv)
    }

    /** Reads the card from StandInSettings for a sale or refund of [amount]; the read stays open for the host response. */
    @Synchronized
    fun readCard(
        amount: BigDecimal,
        currencyCode: String,
        refund: Boolean = false,
        timeoutSeconds: Int = 60,
        showFirst: Int = 0,
        showLast: Int = 0,
        maskSymbol: String = "*",
    ): A920CardRead {
        if (amount.signum() < 0) return A920CardRead(INVALID, "Negative amount", null)
        if (!StandInSettings.cardPresented) return A920CardRead(TIMEOUT, "No card presented in $timeoutSeconds s", null)
        scripts.clear()
        transactionCounter++
        sequenceCounter++

        val pan = StandInSettings.cardPan
        val expiry = StandInSettings.cardExpiry
        val holder = StandInSettings.cardHolder
        val readMode = when (StandInSettings.entryMode.lowercase()) {
            "contactless" -> "07"
            "swipe" -> "90"
            else -> "05"
        }
        val serviceCode = if (readMode == "90") "101" else "201"
        val pinEntered = StandInSettings.pinEntered
        val track2 = "${pan}D$expiry${serviceCode}0000000000"
        val (aid, label) = when (pan.firstOrNull()) {
            '4' -> "A0000000031010" to "VISA"
            '5', '2' -> "A0000000041010" to "MASTERCARD"
            '3' -> "A00000002501" to "AMERICAN EXPRESS"
            else -> "A0000000000000" to "DEBIT"
        }
        val cvm = when {
            pinEntered && StandInSettings.signatureRequired -> "030302"
            pinEntered -> "420300"
            StandInSettings.signatureRequired -> "1E0300"
            else -> "1F0302"
        }
        val minor = "%012d".format(amount.setScale(2, RoundingMode.HALF_UP).unscaledValue())
        val currency = currencyCode.filter(Char::isDigit).padStart(4, '0').takeLast(4)
        val atc = "%04X".format(transactionCounter and 0xFFFF)
        val unpredictable = randomHex(4)
        val type = if (refund) "20" else "00"
        val emv = readMode != "90"
        val arqc = digest(pan, minor, atc, unpredictable, type)
        val e1 = if (!emv) "" else tlv(
            "9F27" to "80",
            "95" to "0000008000",
            "9F26" to arqc,
            "9F34" to cvm,
            "4F" to aid,
            "50" to label.toByteArray().toHex(),
            "9F12" to label.toByteArray().toHex(),
            "5F34" to "01",
        )
        val e2 = if (!emv) "" else tlv(
            "82" to "3900",
            "9F36" to atc,
            "9F37" to unpredictable,
            "9F10" to "06010A03A00000",
            "9F33" to "E0F8C8",
            "9F35" to "22",
            "9F09" to "0002",
            "9F41" to "%08d".format(sequenceCounter),
            // The numeric currency codes of the countries served (484, 170, 604, 032) are also
            // their numeric country codes.
            "5F2A" to currency,
            "84" to aid,
            "9A" to SimpleDateFormat("yyMMdd", Locale.US).format(Date()),
            "9C" to type,
            "9F02" to minor,
            "9F03" to "000000000000",
            "9F1A" to currency,
            "9F1E" to StandInSettings.terminalSerial.takeLast(8).padStart(8, '0').toByteArray().toHex(),
        )
        val card = A920Card(
            pan = mask(pan, showFirst, showLast, maskSymbol),
            cardBin = pan.take(6),
            cardholder = holder,
            expiry = expiry,
            track1 = "B$pan^$holder^$expiry${serviceCode}0000000000",
            track2 = track2,
            readMode = readMode,
            pinStatus = if (pinEntered) "01" else "00",
            e1 = e1,
            e2 = e2,
            tokenEZ = tokenEZ(track2),
            amount = amount,
            refund = refund,
            serial = StandInSettings.terminalSerial,
            model = MODEL,
            version = SDK_VERSION,
        )
        currentCard = card
        return A920CardRead(OK, "Card read", card)
    }

    /** Runs the issuer's scripts on the card of the open read. */
    @Synchronized
    fun injectScripts(scripts: List<String>): A920Reply {
        currentCard ?: return A920Reply(OUT_OF_SEQUENCE, "No card read in progress")
        if (scripts.any { !it.isHex() }) return A920Reply(INVALID, "Script is not hexadecimal")
        this.scripts += scripts
        return A920Reply(OK, "${scripts.size} scripts processed")
    }

    /**
     * Gives the host's answer to the card of the open read and closes it. The card approves
     * (9F27 = 40, TC) only when the host approved ([hostStatus] "00") and StandInSettings.approve
     * is set; otherwise it declines (9F27 = 00, AAC). [A920Reply.data] is the card's final TLV.
     */
    @Synchronized
    fun hostResponse(hostStatus: String, responseCode: String, issuerAuthData: String, authCode: String): A920Reply {
        val card = currentCard ?: return A920Reply(OUT_OF_SEQUENCE, "No card read in progress")
        currentCard = null
        if (card.readMode == "90") return A920Reply(OK, if (hostStatus == "00") "Approved" else "Declined")
        val approved = hostStatus == "00" && StandInSettings.approve
        val cryptogramInfo = if (approved) "40" else "00"
        val atc = "%04X".format(transactionCounter and 0xFFFF)
        val e2 = tlv(
            "9F27" to cryptogramInfo,
            "95" to "0000008000",
            "9F26" to digest(card.e1, hostStatus, responseCode, issuerAuthData, authCode, cryptogramInfo),
            "9F36" to atc,
            "8A" to responseCode.padStart(2, '0').take(2).toByteArray().toHex(),
            "9F5B" to scripts.mapIndexed { i, _ -> "2%X00000000".format((i + 1) and 0xF) }.joinToString(""),
        )
        scripts.clear()
        return A920Reply(OK, if (approved) "Approved" else "Declined", data = e2)
    }

    /** The integrator's own host response: the same as [hostResponse]; [showResult] only chooses whether the terminal shows it. */
    @Synchronized
    fun finishTransaction(hostStatus: String, responseCode: String, issuerAuthData: String, authCode: String, showResult: Boolean = false): A920Reply =
        hostResponse(hostStatus = hostStatus, responseCode = responseCode, issuerAuthData = issuerAuthData, authCode = authCode)

    /** Prints a line of text; [alignment] is "LEFT", "CENTER" or "RIGHT". */
    @Synchronized
    fun printLine(text: String, textSize: Int, alignment: String): A920Reply {
        val align = alignment.uppercase()
        if (align !in setOf("LEFT", "CENTER", "RIGHT") || textSize <= 0) return A920Reply(INVALID, "Bad alignment or size")
        printed += A920Printout.Line(text = text, textSize = textSize, alignment = align)
        return A920Reply(OK, "Printed")
    }

    /** Prints an image given as hexadecimal bytes. */
    @Synchronized
    fun printImage(hexImage: String): A920Reply {
        if (hexImage.isEmpty() || hexImage.length % 2 != 0 || !hexImage.isHex()) return A920Reply(INVALID, "Image is not hexadecimal")
        printed += A920Printout.Image(hex = hexImage.uppercase())
        return A920Reply(OK, "Printed")
    }

    /** Abandons the open card read and any unfinished key exchange. */
    @Synchronized
    fun clearAll(): A920Reply {
        currentCard = null
        scripts.clear()
        pendingRandomKeys.clear()
        return A920Reply(OK, "Cleared")
    }

    /** Installs the application package at [filePath] under [applicationId]. */
    @Synchronized
    fun installApp(applicationId: String, filePath: String): A920Reply {
        if (applicationId.isBlank() || !File(filePath).isFile) return A920Reply(INVALID, "No package file at $filePath")
        installedApps[applicationId] = filePath
        return A920Reply(OK, "Installed $applicationId")
    }

    private fun slot(pinOnline: Boolean) = if (pinOnline) "pin" else "data"

    /**
     * The encrypted-card token (layout: 10-character header, KSN at 10–30, counter at 30–37,
     * track-2 length at 42–44, track 2 at 48–96, CRC at 100–108); empty when no key is loaded.
     */
    private fun tokenEZ(track2: String): String {
        val key = keys["data"] ?: keys.values.firstOrNull { it.slot.startsWith("test-") } ?: return ""
        val crc = CRC32().apply { update(track2.toByteArray()) }.value
        return "! EZ00098 " + key.ksn.padStart(20, '0').takeLast(20) + "%07d".format(transactionCounter) + "00000" +
            "%02d".format(track2.length.coerceAtMost(99)) + "0000" + track2.take(48).padEnd(48, 'F') + "0000" + "%08X".format(crc)
    }

    private fun mask(pan: String, first: Int, last: Int, symbol: String): String {
        if (first <= 0 && last <= 0 || first + last >= pan.length) return pan
        return pan.take(first) + symbol.take(1).repeat(pan.length - first - last) + pan.takeLast(last)
    }

    private fun tlv(vararg items: Pair<String, String>): String = items.filter { it.second.isNotEmpty() }.joinToString("") { (tag, value) ->
        tag + "%02X".format(value.length / 2) + value.uppercase()
    }

    private fun digest(vararg parts: String): String =
        MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|").toByteArray()).toHex().take(16)

    private fun randomHex(bytes: Int): String = ByteArray(bytes).also(random::nextBytes).toHex()

    private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }

    private fun String.isHex(): Boolean = isNotEmpty() && all { it in '0'..'9' || it.uppercaseChar() in 'A'..'F' }
}
