/*
 * Holds the command identifiers, field values, key names, tag lists and error codes used by this
 * module's command code, as internal compile-time constants. Several values repeat under different
 * names. Changing one does not change its twins, so check every constant with the same value
 * before editing.
 */
package mx.lorneno.library.data.util

object CommandConstants {

    internal const val STATUS_CONNECTED = "30"
    internal const val CONNECT = "CONNECT"
    internal const val COMMAND_C12 = "C12"
    internal const val COMMAND_C25 = "C25"
    internal const val COMMAND_C51 = "C51"
    internal const val COMMAND_C54 = "C54"
    internal const val COMMAND_I51 = "I51"
    internal const val COMMAND_Q7 = "Q7"
    internal const val COMMAND_Q8 = "Q8"
    internal const val COMMAND_W0 = "W0"
    internal const val COMMAND_W3 = "W3"
    internal const val COMMAND_Z2 = "Z2"
    internal const val COMMAND_Z10 = "Z10"
    internal const val COMMAND_Z11 = "Z11"
    internal const val COMMAND_Z12 = "Z12"
    internal const val COMMAND_Z13 = "Z13"
    internal const val COMMAND_Z14 = "Z14"
    internal const val COMMAND_Z15 = "Z15"
    internal const val COMMAND_ACK = "ACK"
    internal const val COMMAND_72 = "72"
    internal const val COMMAND_P52 = "P52"
    internal const val COMMAND_P53 = "P53"
    internal const val COMMAND_P53_ALIGNMENT = "CENTER"
    /**
     * This is an Int, unlike the string error codes below, so it cannot be compared with them
     * directly.
     */
    internal const val COMMAND_SUCCESS_CODE = 0
    internal const val Z11_EXCLAMATION_MARK = "!"
    internal const val Z11_SPACE = " "
    internal const val Z11_IDENTIFIER_EX = "EX"
    internal const val Z11_SIZE = "00068"
    internal const val Z11_DOUBLE_ZERO = "00"
    /**
     * Same value as Z11_DOUBLE_ZERO, but a separate constant.
     */
    internal const val DOUBLE_ZERO = "00"
    internal const val Z12_KEY = "YOUR_Z12_KEY"
    internal const val Z12_SLOT = "0"
    /**
     * Z12_SMART_DID and Z12_SMART_KIS hold the same hex text as Z12_DID and Z12_KIK.
     */
    internal const val Z12_DID = "3030303034"
    internal const val Z12_KIK = "30303030303030303031"
    internal const val Z12_KEY_TYPE = "10"
    internal const val Z14_ZERO_STRING = "0"
    internal const val Z14_EXPONENT = "010001"
    internal const val Z14_TYPE = "10"
    internal const val Z14_PADDING = "01"
    internal const val C51_TIMEOUT = "30"
    internal const val C51_CURRENCY_CODE = "484"
    /**
     * Lower-case hex text. Z12_SMART_TLVE1_LIST repeats its start in upper case and lacks its
     * final twelve characters, so any comparison between the two must allow for case and length.
     */
    internal const val C51_TLV_LIST =
        "5f2a8284959a9c9f029f039f099f109f1a9f1e9f269f279f339f349f359f369f379f419f539f6e9f709f669f1d"
    /**
     * ConnectedDeviceUtils.getKeys sets C51_KEY_NAME2_DOUBLE_ENCR as the key name when a device has
     * several slot keys.
     */
    internal const val C51_KEY_NAME1 = "OPENPUBLIC"
    internal const val C51_KEY_NAME2_DOUBLE_ENCR = "DOUBLEENCR"
    /**
     * Error codes are two-character strings, while the reasons below are Ints, and the two sets
     * share no values.
     */
    internal const val CARD_REMOVED_ERROR_CODE = "23"
    internal const val RENEW_KEY_62_ERROR_CODE = "62"
    internal const val RENEW_KEY_54_ERROR_CODE = "54"
    internal const val TIME_OUT_ERROR_CODE = "06"
    internal const val CARD_REMOVED_REASON = 22
    internal const val EMV_ERROR_REASON = 40
    internal const val TIMEOUT_REASON = 68
    internal const val C54_MINIMUM_REQUIRED_OBJECTS = "9F269F279F36959F109F379B8A"
    internal const val Z12_SMART_KEY = "YOUR_Z12_SMART_KEY"
    /**
     * SMART_SLOT and Z12_SMART_SLOT hold the same value, while Z12_SMART_SLOT_PIN_ONLINE differs.
     */
    internal const val SMART_SLOT = "3"
    internal const val Z12_SMART_SLOT = "3"
    internal const val Z12_SMART_SLOT_PIN_ONLINE = "13"
    internal const val Z12_SMART_DID = "3030303034"
    internal const val Z12_SMART_KIS = "30303030303030303031"
    internal const val Z12_SMART_KEY_TYPE = "10"
    internal const val Z12_SMART_VECTOR_KEY = ""
    internal const val Z10_Z14_SMART_RSA_NAME = "BCMER001"
    internal const val P53_PAPERLESS_PRINTER_STATUS = "80"
    /**
     * Same as C51_KEY_NAME1, and Z12_SMART_KEYNAME2 matches Z10_Z14_SMART_RSA_NAME.
     */
    internal const val Z12_SMART_KEYNAME = "OPENPUBLIC"
    internal const val Z12_SMART_KEYNAME2 = "BCMER001"
    internal const val Z12_SMART_TLVE1_LIST =
        "5F2A8284959A9C9F029F039F099F109F1A9F1E9F269F279F339F349F359F369F379F419F539F6E"
    internal const val C51_SMART_TRANSACTION_TYPE = "07"
    internal const val SEND_SCRIPT = "SendScript"
}
