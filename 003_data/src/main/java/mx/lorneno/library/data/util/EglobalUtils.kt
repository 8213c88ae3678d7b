/*
 * Holds string constants for EMV tags, reader and host status codes and map keys, plus stateless
 * helpers that turn card-reader output into values. getSplitEmvValue walks a hex tag-length-value
 * string through the private extractTagValue, which consumes one tag at a time from the front and
 * records it in an ordered map whose keys match the tag constants declared here. Other helpers
 * slice fixed-offset tokens, build or read the 9F34 and 9F66 bit fields for signature decisions,
 * format amounts as digit strings and classify status codes under flags. No state is kept between
 * calls; each result depends only on the arguments.
 */
package mx.lorneno.library.data.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object EglobalUtils {

    /**
     * Only tags in this list are recognised by getSplitEmvValue, as two-character (one-byte) or
     * four-character (two-byte) entries; its size (56) also caps how many loop passes the parser
     * makes.
     */
    private val emvTags = listOf(
        "9F02", "9F16", "5F24", "9F34", "9A", "9F03", "9F06", "9F21",
        "9F12", "5A", "57", "9F10", "9F4E", "82", "8E", "5F25", "9F07",
        "9F0D", "9F0E", "9F0F", "9F26", "9F27", "9F36", "9C", "9F33",
        "9F37", "9F39", "9F40", "95", "9B", "84", "5F2A", "5F34", "9F09",
        "9F1A", "9F1E", "9F35", "9F41", "9F53", "5F20",  "5F30", "5F28",
        "50", "9F08", "9F01", "9F15", "9F1C", "4F", "8A", "99", "9F6E",
        "C2", "9F5B", "9F66","9F1D", "9F70"
    )

    const val RESPONSE_CODE_00: String = "00"
    const val RESPONSE_CODE_01: String = "01"
    const val RESPONSE_CODE_05: String = "05"

    const val HOST_STATUS_00: String = "00"
    const val HOST_STATUS_01: String = "01"
    const val HOST_STATUS_02: String = "02"

    const val ISSUER_AUTH_DATA_91: String = "91"
    const val ISSUER_AUTH_DATA_9100: String = "9100"

    const val CONNECTION_TYPE_BLUETOOTH = "BT"
    const val ERROR_CODE_ENTRY = "error_code"

    const val HTTP_CODE_ENTRY = "http_code"
    const val RESPONSE_CODE_ENTRY = "response_code"
    const val CODE_ENTRY = "code"
    const val STATUS_ENTRY = "status"
    const val DESCRIPTION_ENTRY = "description"
    const val MESSAGE_ENTRY = "message"
    const val TRANSACTION_ENTRY = "transaction"
    const val TRANSACTION_RESPONSE_CODE_00 = "00"
    const val PIN_STATUS_NO_NIP_REQUIRED = "00"
    const val PIN_STATUS_LOCK = "02"
    const val ACC_00 = "00"

    const val GATEWAY_CARD_PRESENT_BANCOMER = "bancomer"

    const val DEVICE_PAX = "pax"
    const val DEVICE_BBVA = "bbva"
    const val DEVICE_OPENPAY = "openpay"
    const val DEVICE_VIERGE = "vierge"
    const val DEVICE_INBURSA = "inbursa"

    const val SERIAL_KEY = "serial_key"
    const val REAL_COUNTER = "real_counter"
    const val TRACK2_LENGTH = "track2_length"
    const val TRACK2 = "track2"
    const val TRACK2_CRC = "track2_crc"
    /**
     * Each tag constant from here to TERMINAL_RISK_MANAGEMENT_DATA appears in emvTags, so it can
     * be used as a key into the map returned by getSplitEmvValue.
     */
    const val INTERCHANGE_PROFILE = "82"
    const val TRANSACTION_COUNTER = "9F36"
    const val UNPREDICTABLE_NUMBER = "9F37"
    const val ISSUER_APPLICATION_DATA = "9F10"
    const val CAPABILITIES = "9F33"
    const val TERMINAL_TYPE = "9F35"
    const val VERSION_NUMBER = "9F09"
    const val SEQUENCE_NUMBER = "9F41"
    const val TRANSACTION_CURRENCY_CODE = "5F2A"
    const val DEDICATED_FILE_NAME_E_GLOBAL = "84"
    const val TRANSACTION_DATE = "9A"
    const val TRANSACTION_TYPE = "9C"
    const val TRANSACTION_AMOUNT = "9F02"
    const val AMOUNT_OTHER = "9F03"
    const val TERMINAL_COUNTRY_CODE = "9F1A"
    const val INTERFACE_DEVICE = "9F1E"
    const val SEQUENCE_COUNTER = "5F34"
    const val TRANSACTION_CATEGORY_CODE = "9F53"
    const val ISSUER_SCRIPT_RESULT = "9F5B"
    const val FORM_FACTOR_INDICATOR = "9F6E"
    const val CRYPTO_INFO = "9F27"
    const val VERIFICATION_RESULT = "95"
    const val CRYPTOGRAM = "9F26"
    const val CARD_HOLDER_VERIFICATION = "9F34"
    const val DEDICATED_FILE_NAME = "4F"
    const val APPLICATION_PREFERRED_NAME = "9F12"
    const val APPLICATION_LABEL = "50"
    const val CARD_HOLDER_VERIFICATION_VISA = "9F66"
    const val TERMINAL_RISK_MANAGEMENT_DATA = "9F1D"

    const val READ_MODE_CONTACTLESS_EMV = "07"
    const val READ_MODE_CONTACTLESS_MSD = "91"
    const val READ_MODE_MAGNETIC_STRIPE = "90"
    const val READ_MODE_FALLBACK = "80"

    const val READ_MODE_CHIP = "05"
    /**
     * Several codes share a value (for example "25" for UNSUPPORTED_CARD and CARD_NOT_SUPPORTED,
     * "96" for NO_NFC and PIN_ONLINE_NOT_INIT_KEYS), so comparing a status against one of them
     * cannot tell the pair apart.
     */
    const val CARD_REMOVED = "23"
    const val UNSUPPORTED_CARD = "25"
    const val CARD_EXPIRED = "29"
    const val CANCELLED = "99"

    const val KEY_DERIVATION_FAILED_TIMEOUT = "06"
    const val CONNECTION_READ_TIMEOUT_FAILED = "01"
    const val ERROR_MESSAGE = "01"

    const val INVALID_DATA = "02"
    const val INVALID_COMMAND = "99"
    const val INVALID_ISSUER_AUTHENTICATION = "-6"
    const val KEY_DERIVATION_FAILED = "50"
    const val WRONG_CRYPTO_HSM = "53"
    const val ENCRYPTION_LIMIT_EXCEEDED = "54"
    const val WRONG_COMMAND = "60"
    const val INITIALIZED_KEYS_WRONG_COMMAND = "61"
    const val NOT_INIT_KEYS = "62"
    const val READ_CARD_ERROR = "63"
    const val CARD_NOT_SUPPORTED = "25"
    const val SDK_INSTANCE_MISSING = "70"
    const val NETWORK_CONNECTION_ERROR = "71"
    const val DEVICE_STATE_FAILURE_ERROR = "72"
    const val INTERNAL_ERROR = "73"
    const val INTERNAL_CAMERA_USAGE_DETECTED = "76"
    const val MICROPHONE_USAGE_DETECTED = "77"
    const val EXTERNAL_CAMERA_USAGE_DETECTED = "78"
    const val NO_NFC = "96"
    const val NFC_DISABLE = "97"
    const val PIN_ONLINE_NOT_INIT_KEYS = "96"
    const val PIN_ONLINE_ENCRYPTION_LIMIT_EXCEEDED = "97"
    const val CONTACTLESS_ERROR_CODE = "65"

    const val FLAG_RENEW_KEYS_NOT_NEEDED = 0
    const val FLAG_RENEW_KEYS_NEEDED_RECONNECT = 1
    const val FLAG_RENEW_KEYS_NEEDED = 2

    /**
     * Holds both the zero-padded and bare string forms of FLAG_RENEW_KEYS_NEEDED_RECONNECT and
     * FLAG_RENEW_KEYS_NEEDED, so a flag received as text matches either way.
     */
    val FLAGS_RENEW_KEYS_NEEDED: List<String> = listOf("01", "1", "02", "2")

    const val DOUBLE_AUTH_VISA_CODE = "1A"
    const val DOUBLE_AUTH_MC_CODE = "65"
    const val DOUBLE_AUTH_ERROR_CODE = 899

    const val PROSA_PROCESSOR_KEY = "PROSA_ISO"
    const val EGLOBAL_PROCESSOR_KEY = "BANCOMER"

    /**
     * Expects emv to start with tag; reads the next two characters as a hex byte count, stores the
     * value under tag and returns the rest of the string, or returns emv unchanged when it is too
     * short to hold the declared value.
     */
    private fun extractTagValue(emv: String, map: LinkedHashMap<String, String>, tag: String): String {
        var remainingEmv = emv
        val index = tag.length
        // End index of the value: for "9502ABCD" with tag "95", length 0x02 gives 2*2 + 2 + 2 = 8,
        // so the value is "ABCD".
        val valueLenght = remainingEmv.substring(index, index + 2).toInt(16) * 2 + index + 2
        if (remainingEmv.length >= valueLenght) {
            map[tag] = remainingEmv.substring(index + 2, valueLenght)
            // Removes the consumed tag, length and value from the front so the next loop pass
            // starts at the following tag.
            remainingEmv = remainingEmv.substring(0, valueLenght).toRegex().replaceFirst(remainingEmv, "")
        }
        return remainingEmv
    }

    /**
     * Extracts the serial key, counter and track 2 fields from a token of at least 108 characters.
     */
    fun getTokenEzInformation(token: String?): Map<String, String>{
        val eztInformation = HashMap<String, String>()
        // Fields are read at fixed offsets and the characters between them (37-42, 44-48, 96-100)
        // are skipped; a null or shorter token yields an empty map.
        if (token != null && token.isNotEmpty() && token.length >= 108) {
            eztInformation[SERIAL_KEY] =  token.substring(10, 30)
            eztInformation[REAL_COUNTER] =  token.substring(30, 37)
            eztInformation[TRACK2_LENGTH] =  token.substring(42, 44)
            eztInformation[TRACK2] =  token.substring(48, 96)
            eztInformation[TRACK2_CRC] =  token.substring(100, 108)
        }
        return eztInformation
    }

    /**
     * Returns tags in the order found; a repeated tag overwrites its earlier value in the map.
     */
    fun getSplitEmvValue(emvData: String?): Map<String, String> {
        val emvValues = LinkedHashMap<String, String>()
        if (emvData != null && emvData.isNotEmpty()) {
            // Uppercasing lets lowercase hex input match the uppercase entries in emvTags.
            var emv : String = emvData.uppercase(Locale.getDefault())
            var hasMoreTags = true
            var count = 0
            while (hasMoreTags) {
                val substring2 = emv.substring(0, 2)
                val substring4 = emv.substring(0, 4)
                // The two-character tag is tried before the four-character one; when neither
                // matches, nothing is consumed and the loop only advances count.
                val isOneByte = emvTags.contains(substring2)
                val isTwoBytes = emvTags.contains(substring4)
                if (isOneByte) {
                    emv = this.extractTagValue(emv, emvValues, substring2)
                } else if (isTwoBytes) {
                    emv = this.extractTagValue(emv, emvValues, substring4)
                }
                count++
                if (emv.isEmpty() || emv.length < 2 || count > emvTags.size) {
                    hasMoreTags = false
                }
            }
        }
        return emvValues
    }

    /**
     * Returns a 9F34 value: only a BIN starting with "4", slotKey 3 and contactless EMV read mode
     * give a non-zero value, otherwise "000000".
     */
    fun getToken9F34(cardBin: String, readMode: String, slotKey: Int, amount: Double): String {
        val bin = cardBin.substring(0, 1)
        var token34 = "000000"
        if ((slotKey == 3) && ("4" == bin) && (READ_MODE_CONTACTLESS_EMV == readMode)) {
            // The threshold is strict: 1000.0 gives "1F0000", 1000.01 gives "1E0300".
            token34 = if(amount > 1000.0) "1E0300" else "1F0000"
        }
        return token34
    }

    fun validateTokenOrEmpty(token: String): String {
        if (!validateTokenAdditionalInformation(token)) {
            return ""
        }
        return token
    }

    /**
     * Parses characters 4 to 8 as a decimal number and accepts the token only when it is positive,
     * e.g. "ABCD00012" gives 12 and true while "ABCD00000" gives false; tokens under 9 characters
     * are rejected.
     */
    fun validateTokenAdditionalInformation(token: String): Boolean {
        var validation = false
        if (token.isNotEmpty() && token.length >= 9) {
            val substring = token.substring(4, 9)
            val additionalInfoValue = substring.toInt()
            if (additionalInfoValue > 0) {
                validation = true
            }
        }
        return validation
    }

    /**
     * Strips spaces from each non-empty script and returns them as [71, 72], with "" in the slot
     * of a missing one; returns null only when both inputs are empty.
     */
    fun validateIssuerScripts(issuerScript71: String, issuerScript72: String): Array<String>? {
        var validScript71 = ""
        var validScript72 = ""
        var isValid = false
        if (issuerScript71.isNotEmpty() && issuerScript72.isNotEmpty()) {
            validScript71 = issuerScript71.replace(" ", "")
            validScript72 = issuerScript72.replace(" ", "")
            isValid = true
        } else if (issuerScript71.isNotEmpty()) {
            validScript71 = issuerScript71.replace(" ", "")
            isValid = true
        } else if (issuerScript72.isNotEmpty()) {
            validScript72 = issuerScript72.replace(" ", "")
            isValid = true
        }
        return if (isValid) arrayOf(validScript71, validScript72) else null
    }

    fun getLongitudeIssuerAutData(issuerAuthData: String): String {
        // Byte count of a hex string written in uppercase hex: 20 characters give 10 bytes, "A",
        // padded below to "0A"; 256 or more bytes give three digits, which are not trimmed.
        var result = (issuerAuthData.length / 2).toString(16).uppercase()
        if(result.length < 2){
            result = "0$result"
        }
        return result
    }

    /**
     * Formats with two decimals and a dot separator, then drops the dot, so 12.5 becomes "1250";
     * the pattern has no grouping, so no commas appear.
     */
    fun parseAmount(amount: BigDecimal): String {
        return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(amount).replace(".", "")
    }

    fun parseAmount(amount: Double): String {
        return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(amount).replace(".", "")
    }

    /**
     * slotKey "2" gives "67" whether or not it is a charge; otherwise a charge gives "07" and
     * anything else "47".
     */
    fun getTxnType(isCharge: Boolean, slotKey: String): String {
        return if (isCharge) {
            if (slotKey == "2") "67" else "07"
        } else {
            if (slotKey == "2") "67" else "47"
        }
    }

    fun requiresSignatureAMEXMC(tag9F34: String?): Boolean {
        if (tag9F34.isNullOrEmpty()) {
            return false
        }
        var requiresSignature = false
        var first2Characters = tag9F34.substring(0, 2)
        // Only the first byte of 9F34 is used: it is written as 8 binary digits and its two high
        // bits are dropped before comparing the low six bits.
        first2Characters = Integer.toBinaryString(first2Characters.toInt(16))
        first2Characters = String.format("%8s", first2Characters).replace(' ', '0')
        first2Characters = first2Characters.substring(2)
        // The accepted low-six-bit values are 3, 5 and 30; "1E0300" from getToken9F34 gives
        // 00011110, then "011110", so a signature is required, while "1F0000" gives "011111" and
        // none is.
        if (first2Characters == "000011" || first2Characters == "000101" || first2Characters == "011110") {
            requiresSignature = true
        }
        return requiresSignature
    }

    fun requiresSignatureVisa(tag9F66: String?): Boolean{
        if (tag9F66.isNullOrEmpty()) {
            return false
        }
        var requiresSignature = false
        // The first byte is dropped and the rest is parsed as one hex number padded to 32 bits, so
        // for a four-byte tag the padding fills byte 0 and maskBytes[1] is the tag's second byte.
        var bitsString = tag9F66.substring(2, tag9F66.length)
        bitsString = Integer.toBinaryString(bitsString.toInt(16))
        bitsString = String.format("%32s", bitsString).replace(' ', '0')
        val maskBytes = bitsString.chunked(8)
        var bit9 = ""
        if (maskBytes.isNotEmpty()) {
            // Reads bit 0x40 of that byte: "36400000" leaves "400000", padded to 00000000 01000000
            // ..., so the bit is "1" and a signature is required.
            bit9 = maskBytes[1][1].toString()
        }
        if (bit9 == "1") {
            requiresSignature = true
        }
        return requiresSignature
    }

    fun isSuccessStatusCommand(status: String, isForToP: Boolean = false, isInitToP: Boolean = false, isReadingCardToP: Boolean = false, isReadingCardSmart: Boolean = false): Boolean {
        val listFor0004 = arrayListOf<String>("02", "99", "-6", "50", "06", "61", "62", "63", "23", "25", "73", "01", "96", "97")
        val listForToP = arrayListOf<String>(NFC_DISABLE, NO_NFC, UNSUPPORTED_CARD)
        val listForInitToP = arrayListOf<String>(WRONG_CRYPTO_HSM, ENCRYPTION_LIMIT_EXCEEDED, WRONG_COMMAND,
            INITIALIZED_KEYS_WRONG_COMMAND, NOT_INIT_KEYS)
        val listForRefreshKeys = arrayListOf<String>(INITIALIZED_KEYS_WRONG_COMMAND, NOT_INIT_KEYS,
            READ_CARD_ERROR, SDK_INSTANCE_MISSING, NETWORK_CONNECTION_ERROR,
            DEVICE_STATE_FAILURE_ERROR, INTERNAL_ERROR, PIN_ONLINE_NOT_INIT_KEYS,
            PIN_ONLINE_ENCRYPTION_LIMIT_EXCEEDED,
            INTERNAL_CAMERA_USAGE_DETECTED, MICROPHONE_USAGE_DETECTED, EXTERNAL_CAMERA_USAGE_DETECTED)
        val listForScanSmart = arrayListOf<String>(ENCRYPTION_LIMIT_EXCEEDED, NOT_INIT_KEYS)
        // Checks run in this order: any code in listFor0004 fails whatever the flags; isInitToP
        // and isReadingCardToP matter only with isForToP, and isReadingCardSmart only without it.
        // For example, "54" passes with default flags but fails when isReadingCardSmart is set.
        return if(listFor0004.contains(status)){
            false
        }else if(isForToP && isInitToP){
            !(listForToP.contains(status) || listForInitToP.contains(status))
        }else if(isForToP && isReadingCardToP){
            !(listForToP.contains(status) || listForRefreshKeys.contains(status))
        }else if(isForToP){
            !(listForToP.contains(status))
        }else if(isReadingCardSmart){
            !(listForScanSmart.contains(status))
        }else{
            true
        }

    }
}
