/*
 * Holds the string vocabulary for structured log records and builds those records. Callers pick an
 * action type, a message or error code and a severity from the nested constant objects. They pass
 * these with optional context to createRapid7LoggerLog, which adds the calling class and method
 * from a stack trace, a UTC timestamp, the Android release and API level, and placeholder markers
 * for a missing merchant, device serial or app version. The only shared mutable state is
 * TIMESTAMP_FORMAT, and the builder locks on that formatter while using it. The function only
 * builds and returns a Rapid7LoggerLog value; it does not send it anywhere.
 */
package mx.lorneno.library.data.util

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog

/**
 * The constants here are compile-time strings that are inlined at each use site, so a changed
 * value reaches other modules only after they are recompiled.
 */
object LogUtils {
    // constants
    const val NO_CLASS_NAME_AVAILABLE = "NO_CLASS_NAME_AVAILABLE"
    const val NO_METHOD_NAME_AVAILABLE = "NO_METHOD_NAME_AVAILABLE"
    /**
     * Placeholders used when the matching argument is omitted or passed as an empty string, so the
     * record never carries a blank merchant, serial or version field.
     */
    const val NO_MERCHANT_ID = "NO_MERCHANT_ID"
    const val NO_DEVICE_SERIAL = "NO_DEVICE_SERIAL"
    const val NO_APP_VERSION = "NO_APP_VERSION"

    /**
     * Prefixes for the deviceInfo text that createRapid7LoggerLog builds from Build.VERSION.
     */
    const val DEVICE_INFO_ANDROID = "Android"
    const val DEVICE_INFO_API = "API"
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so the builder formats inside
     * synchronized on this object; any other caller of this public formatter must lock on it too.
     * Locale.US keeps the digits ASCII whatever the device locale. The trailing Z is quoted
     * literal text, so it is accurate only because the time zone below is fixed to UTC.
     */
    val TIMESTAMP_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Values for the severity argument, which is a plain String and is not limited to these two.
     * ERROR is the default, so a call that omits severity is recorded as an error even when it
     * reports progress.
     */
    object Severity {
        const val ERROR = "ERROR"
        const val INFO = "INFO"
    }

    /**
     * Names stored in the record's actionType field to mark which step produced the entry. Nothing
     * enforces unique values, and several names below share text, so always compare by value when
     * reading logs.
     */
    object ActionType {
        // MPOS
        const val MPOS_CONNECT_DEVICE = "MPOS_CONNECT_DEVICE"
        /**
         * Shares the text of MPOS_CONNECT_DEVICE, so records from either constant carry the same
         * actionType value and that field alone cannot tell them apart.
         */
        const val MPOS_HANDLE_SOCKET_CONNECTION = "MPOS_CONNECT_DEVICE"
        const val MPOS_FAILED_CONNECTION = "MPOS_FAILED_CONNECTION"
        /**
         * The value drops the MPOS_ prefix and equals ErrorMessage.FETCH_MERCHANT_INFO. The bines
         * and firmware entries just below are also prefix-free, so log searches must use the
         * values rather than the constant names.
         */
        const val MPOS_FETCH_MERCHANT_INFO = "FETCH_MERCHANT_INFO"
        const val MPOS_HANDLE_FETCH_MERCHANT_INFO = "MPOS_HANDLE_FETCH_MERCHANT_INFO"
        const val MPOS_VALIDATE_BINES_RESPONSE = "VALIDATE_BINES_RESPONSE"
        const val MPOS_NOTIFY_UPDATE_FIRMWARE = "MPOS_NOTIFY_UPDATE_FIRMWARE"
        const val MPOS_UPDATE_FIRMWARE = "UPDATE_FIRMWARE"
        const val MPOS_CREATE_CHARGE = "MPOS_CREATE_CHARGE"
        const val MPOS_VALIDATE_CHARGE = "MPOS_VALIDATE_CHARGE"
        const val MPOS_APPLY_CHARGE = "MPOS_APPLY_CHARGE"
        const val MPOS_INITIAL_SET_OF_COMMANDS = "MPOS_INITIAL_SET_OF_COMMANDS"
        const val MPOS_HANDLE_INITIAL_KEYS_INJECTION = "MPOS_HANDLE_INITIAL_KEYS_INJECTION"
        const val MPOS_READ_CARD = "MPOS_READ_CARD"
        const val MPOS_VALIDATE_RSA_KEY = "MPOS_VALIDATE_RSA_KEY"
        const val MPOS_INJECT_RSA_KEY = "MPOS_INJECT_RSA_KEY"
        const val MPOS_EXECUTE_CHARGE = "MPOS_EXECUTE_CHARGE"
        const val MPOS_CHARGE_NO_SUCCESS = "MPOS_CHARGE_NO_SUCCESS"
        const val MPOS_REVIEW_CHARGE_RESPONSE = "MPOS_REVIEW_CHARGE_RESPONSE"
        const val MPOS_CREATE_CHARGE_FROM_POINTS_STEP = "MPOS_CREATE_CHARGE_FROM_POINTS_STEP"
        const val MPOS_CREATE_CHARGE_FROM_SIGN_STEP = "MPOS_CREATE_CHARGE_FROM_SIGN_STEP"
        const val MPOS_SEND_FILE = "MPOS_SEND_FILE"
        const val MPOS_EXECUTE_REFUND_CHARGE = "MPOS_EXECUTE_REFUND_CHARGE"
        const val MPOS_VALIDATE_REFUND = "MPOS_VALIDATE_REFUND"
        const val MPOS_MANAGE_REFUND_CLOSE = "MPOS_MANAGE_REFUND_CLOSE"
        const val MPOS_MANAGE_CHARGE_CLOSE = "MPOS_MANAGE_CHARGE_CLOSE"
        const val MPOS_VALIDATE_RSA_KEY_Z13 = "MPOS_VALIDATE_RSA_KEY_Z13"
        const val MPOS_HANDLE_INJECTION_Z13 = "MPOS_HANDLE_INJECTION_Z13"
        const val MPOS_SEND_INITIAL_KEY_Z12 = "MPOS_SEND_INITIAL_KEY_Z12"
        const val MPOS_INJECT_SCRIPTS = "MPOS_INJECT_SCRIPTS"
        /**
         * Both aliases resolve to the MPOS_INJECT_SCRIPTS text, so these steps appear under the
         * scripts action type. Changing MPOS_INJECT_SCRIPTS changes all three.
         */
        const val MPOS_INJECT_C54 = MPOS_INJECT_SCRIPTS
        const val MPOS_APPLY_REVERSE = MPOS_INJECT_SCRIPTS
        const val MPOS_VALIDATE_SIGNATURE_REQUIRED = "MPOS_VALIDATE_SIGNATURE_REQUIRED"

        // Services
        const val SERVICE_GET_BINES = "SERVICE_GET_BINES"
        const val SERVICE_EXECUTE_REFUND = "SERVICE_EXECUTE_REFUND"
        const val SERVICE_GET_MERCHANT = "SERVICE_GET_MERCHANT"
        const val SERVICE_GET_RSA_KEY = "SERVICE_GET_RSA_KEY"
        const val SERVICE_GET_RSA_KEY_BY_SLOT = "SERVICE_GET_RSA_KEY_BY_SLOT"
        const val SERVICE_UPDATE_TERMINAL_CAPACITY = "SERVICE_UPDATE_TERMINAL_CAPACITY"
        const val SERVICE_REVERSE = "SERVICE_REVERSE"
        const val SERVICE_GET_FIRMWARE = "SERVICE_GET_FIRMWARE"
        const val SERVICE_UPDATE_FIRMWARE_STATUS = "SERVICE_UPDATE_FIRMWARE_STATUS"
        const val SERVICE_SEND_VIERGE_CONCILIATION_REPORT_INFO = "SERVICE_SEND_VIERGE_CONCILIATION_REPORT_INFO"
        const val SERVICE_GET_TMS_CERTIFICATE = "SERVICE_GET_TMS_CERTIFICATE"
        const val SERVICE_UPDATE_DIGITAL_SIGNATURE = "SERVICE_UPDATE_DIGITAL_SIGNATURE"
        const val SERVICE_GET_TOTALIZED_REPORT = "SERVICE_GET_TOTALIZED_REPORT"
        const val SERVICE_GET_TIPS_REPORT = "SERVICE_GET_TIPS_REPORT"
        const val SERVICE_GET_RESERVATION_DETAILS = "SERVICE_GET_RESERVATION_DETAILS"
        const val SERVICE_CREATE_REAUTHORIZATION = "SERVICE_CREATE_REAUTHORIZATION"
        const val SERVICE_CHECK_IN_CANCELLATION = "SERVICE_CHECK_IN_CANCELLATION"
        const val SERVICE_MAKE_CHECKOUT = "SERVICE_MAKE_CHECKOUT"
        const val SERVICE_GET_SALES_REPORT = "SERVICE_GET_SALES_REPORT"

        // Services SHIFT
        const val SERVICE_SHIFT = "SERVICE_SHIFT"
        const val SERVICE_TMS = "SERVICE_TMS"
        /**
         * Logon, close, package details, package download, install and proof of life each have a
         * STARTED and FINISHED pair, so two records can bracket one TMS operation.
         */
        const val SERVICE_TMS_SEND_LOGON_STARTED = "SERVICE_TMS_SEND_LOGON_STARTED"
        const val SERVICE_TMS_SEND_LOGON_FINISHED = "SERVICE_TMS_SEND_LOGON_FINISHED"
        const val SERVICE_TMS_SEND_CLOSE_STARTED = "SERVICE_TMS_SEND_CLOSE_STARTED"
        const val SERVICE_TMS_SEND_CLOSE_FINISHED = "SERVICE_TMS_SEND_CLOSE_FINISHED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_STARTED = "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_STARTED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_FINISHED = "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_FINISHED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_STARTED = "SERVICE_TMS_GET_UPDATE_PACKAGE_STARTED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_FINISHED = "SERVICE_TMS_GET_UPDATE_PACKAGE_FINISHED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_STARTED = "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_STARTED"
        const val SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_FINISHED = "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_FINISHED"
        const val SERVICE_TMS_SEND_PROOF_OF_LIFE_STARTED = "SERVICE_TMS_SEND_PROOF_OF_LIFE_STARTED"
        const val SERVICE_TMS_SEND_PROOF_OF_LIFE_FINISHED = "SERVICE_TMS_SEND_PROOF_OF_LIFE_FINISHED"

        const val SERVICE_MERCHANT_PROFILE = "SERVICE_MERCHANT_PROFILE"


        // Payment Link Service
        const val PAYMENT_LINK_SERVICE_GET_ALL = "PAYMENT_LINK_SERVICE_GET_ALL"
        const val PAYMENT_LINK_SERVICE_UPDATE_STATUS = "PAYMENT_LINK_SERVICE_UPDATE_STATUS"
        const val PAYMENT_LINK_SERVICE_UPDATE = "PAYMENT_LINK_SERVICE_UPDATE"
        const val PAYMENT_LINK_SERVICE_CHECK = "PAYMENT_LINK_SERVICE_CHECK"
        const val PAYMENT_LINK_SERVICE_REFUND = "PAYMENT_LINK_SERVICE_REFUND"
        const val PAYMENT_LINK_SERVICE_REFUND_CONTROL = "PAYMENT_LINK_SERVICE_REFUND_CONTROL"

        // Transactions Service
        const val TRANSACTIONS_SERVICE_GET_ALL = "TRANSACTIONS_SERVICE_GET_ALL"
        const val TRANSACTIONS_SERVICE_GET_TRANSACTION = "TRANSACTIONS_SERVICE_GET_TRANSACTION"
        const val TRANSACTIONS_SERVICE_SEND_VOUCHER = "TRANSACTIONS_SERVICE_SEND_VOUCHER"

        // TOP
        const val TOP_INIT = "TOP_INIT"
        const val FETCH_MERCHANT_PRODUCT_TYPES = "FETCH_MERCHANT_PRODUCT_TYPES"
        const val TOP_FETCH_INITIAL_INFO = "TOP_FETCH_INITIAL_INFO"
        const val TOP_VALIDATE_BINES_RESPONSE = "TOP_VALIDATE_BINES_RESPONSE"
        const val TOP_CREATE_CHARGE = "TOP_CREATE_CHARGE"
        const val TOP_INITIAL_SET_OF_COMMANDS = "TOP_INITIAL_SET_OF_COMMANDS"
        const val TOP_SEND_INITIAL_KEY_Z11 = "TOP_SEND_INITIAL_KEY_Z11"
        const val TOP_SEND_INITIAL_KEY_Z12 = "TOP_SEND_INITIAL_KEY_Z12"

        const val TOP_READ_CARD = "TOP_READ_CARD"
        const val TOP_VALIDATE_CHARGE = "TOP_VALIDATE_CHARGE"
        const val TOP_PAY_WITH_PLANS = "TOP_PAY_WITH_PLANS"
        const val TOP_VALIDATE_SIGNATURE_REQUIRED = "TOP_VALIDATE_SIGNATURE_REQUIRED"
        const val TOP_EXECUTE_CHARGE = "TOP_EXECUTE_CHARGE"
        const val TOP_MANAGE_CHARGE_CLOSE = "TOP_MANAGE_CHARGE_CLOSE"
        const val TOP_APPLY_REVERSE = "TOP_APPLY_REVERSE"
        const val TOP_CHARGE_NO_SUCCESS = "TOP_CHARGE_NO_SUCCESS"
        const val TOP_EXECUTE_REFUND_CHARGE = "TOP_EXECUTE_REFUND_CHARGE"
        const val TOP_VALIDATE_REFUND = "TOP_VALIDATE_REFUND"
        const val TOP_MANAGE_REFUND_CLOSE = "TOP_MANAGE_REFUND_CLOSE"
        const val TOP_CREATE_CHARGE_FROM_SIGN_STEP = "TOP_CREATE_CHARGE_FROM_SIGN_STEP"

        // Smart
        const val SMART_SERVICE_UPDATE_TERMINAL = "SMART_SERVICE_UPDATE_TERMINAL"

        /**
         * SMART_POS entries; the suffixes such as C51, C54 and Z10 to Z15 are kept exactly as
         * written in both names and values.
         */
        const val SMART_POS_REVIEW_CHARGE_SERVICE_INJECT_SCRIPTS = "SMART_POS_REVIEW_CHARGE_SERVICE_INJECT_SCRIPTS"
        const val SMART_POS_READ_CARD_C51 = "SMART_POS_READ_CARD_C51"
        const val SMART_POS_INJECT_KEYS_PIN_ONLINE_Z15 = "SMART_POS_INJECT_KEYS_PIN_ONLINE_Z15"
        /**
         * The value spells SMARTPOS without the underscore that the constant name has, so searches
         * for this action must use that spelling.
         */
        const val SMART_POS_REQUEST_RANDOM_KEY_Z10 = "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
        const val SMART_POS_INJECT_KEY_Z11 = "SMART_POS_INJECT_KEY_Z11"
        const val SMART_POS_INJECT_KEY_Z12 = "SMART_POS_INJECT_KEY_Z12"
        const val SMART_POS_MANAGE_CHARGE_CLOSE_C54 = "SMART_POS_MANAGE_CHARGE_CLOSE_C54"
        const val SMART_POS_INJECT_SCRIPTS = "SMART_POS_INJECT_SCRIPTS"
        const val SMART_POS_SEND_INITIAL_KEY_Z11 = "SMART_POS_SEND_INITIAL_KEY_Z11"
        const val SMART_POS_INJECT_RSA_KEY_Z14 = "SMART_POS_INJECT_RSA_KEY_Z14"
        const val SMART_POS_GET_RANDOM_KEY_PIN_ONLINE_Z14 = "SMART_POS_GET_RANDOM_KEY_PIN_ONLINE_Z14"
        const val SMART_POS_INITIALIZE_KEYS = "SMART_POS_INITIALIZE_KEYS"
        const val SMART_POS_SERVICE_EXECUTE_CHARGE = "SMART_POS_SERVICE_EXECUTE_CHARGE"
        const val SMART_POS_SERVICE_GET_PAYMENTS_PLANS = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS"
        const val SMART_POS_SERVICE_GET_PAYMENTS_PLANS_WITHOUT_BIN = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS_WITHOUT_BIN"
        const val SMART_POS_SERVICE_EXECUTE_REFUND = "SMART_POS_SERVICE_EXECUTE_REFUND"
        const val SMART_POS_SERVICE_INITIALIZE_KEYS = "SMART_POS_SERVICE_INITIALIZE_KEYS"
        const val SMART_POS_SERVICE_REVERSE = "SMART_POS_SERVICE_REVERSE"
        const val SMART_POS_PAYMENT_LINK_SERVICE_CREATE = "SMART_POS_PAYMENT_LINK_SERVICE_CREATE"

        /**
         * These bracket card reading and pair with the Message entries of the same names. Message
         * provides both a success text and an error text for the FINISHED step.
         */
        const val SMART_POS_READ_CARD_C51_STARTED = "SMART_POS_READ_CARD_C51_STARTED"
        const val SMART_POS_READ_CARD_C51_FINISHED = "SMART_POS_READ_CARD_C51_FINISHED"

        const val SMART_POS_C54_STARTED = "SMART_POS_C54_STARTED"
        const val SMART_POS_C54_FINISHED = "SMART_POS_C54_FINISHED"
        const val E2_VALIDATION = "E2_VALIDATION"
        const val SMART_POS_SCRIPTS_STARTED = "SMART_POS_SCRIPTS_STARTED"
        const val SMART_POS_SCRIPTS_FINISHED = "SMART_POS_SCRIPTS_FINISHED"

        /**
         * The value omits SERVICE_ and reads SMART_POS_EXECUTE_CHARGE_STARTED; the FINISHED
         * counterpart below follows the same pattern, so its value also differs from its name.
         */
        const val SMART_POS_SERVICE_EXECUTE_CHARGE_STARTED = "SMART_POS_EXECUTE_CHARGE_STARTED"
        const val SMART_POS_REQUEST_BUILD_STARTED = "SMART_POS_REQUEST_BUILD_STARTED"
        const val SMART_POS_REQUEST_BUILD_FINISHED = "SMART_POS_REQUEST_BUILD_FINISHED"
        const val SMART_POS_SERVICE_EXECUTE_CHARGE_FINISHED = "SMART_POS_EXECUTE_CHARGE_FINISHED"

    }

    /**
     * Readable sentences for the message argument. Several entries mirror ActionType names, so a
     * STARTED or FINISHED action can be recorded with a matching sentence.
     */
    object Message {
        const val E2_VALIDATION = "e2 validation success"
        /**
         * One text serves as the C54 success message; the C54 start has its own entry further
         * down.
         */
        const val SMART_POS_C54 = "c54 Success Response"

        const val SMART_POS_READ_CARD_C51_STARTED = "card reading started"
        const val SMART_POS_READ_CARD_C51_FINISHED = "card reading finished successful"
        const val SMART_POS_READ_CARD_C51_FINISHED_ERROR = "card reading finished with error"

        const val SMART_POS_REQUEST_BUILD_STARTED ="buildChargeRequest started"
        const val SMART_POS_REQUEST_BUILD_FINISHED ="buildChargeRequest finished"
        const val SMART_POS_C54_STARTED = "c54 started"
        const val SMART_POS_SCRIPTS_STARTED = "injectScripts started"
        const val SMART_POS_SCRIPTS_FINISHED = "injectScripts finished"
        /**
         * The started and finished texts spell the request name differently, so log searches must
         * match each spelling separately.
         */
        const val SMART_POS_REQUEST_CHEK_IN_BUILD_STARTED = "buildChargeChekInRequest started"
        const val SMART_POS_REQUEST_CHEK_IN_BUILD_FINISHED = "buildChargeCheckInRequest finished"
    }

    /**
     * Error code strings. Each value equals its constant name except TMS_GET_CERTIFICATE, so
     * inside this object the name can stand in for the value everywhere else.
     */
    object ErrorMessage {
        const val DEVICE_ADDRESS = "DEVICE_ADDRESS"
        const val PIN_PAD_WRAPPER_NULL = "PIN_PAD_WRAPPER_NULL"
        const val INITIAL_SET_OF_COMMANDS = "INITIAL_SET_OF_COMMANDS"
        const val CONNECTION_COMMAND = "CONNECTION_COMMAND"
        const val TERMINAL_NOT_CONNECTED = "TERMINAL_NOT_CONNECTED"
        const val NO_CONNECTED_DEVICE_SLOT_KEY = "NO_CONNECTED_DEVICE_SLOT_KEY"
        const val TRANSACTION_STATA_RECOVERABLE_ERROR = "TRANSACTION_STATA_RECOVERABLE_ERROR"
        const val TRANSACTION_STATA_NON_RECOVERABLE_ERROR =
            "TRANSACTION_STATA_NON_RECOVERABLE_ERROR"
        /**
         * Same text as ActionType.E2_VALIDATION, while Message.E2_VALIDATION holds the success
         * sentence; a record may therefore carry this string in either field.
         */
        const val E2_VALIDATION = "E2_VALIDATION"
        const val JSON_MAP_EXCEPTION = "JSON_MAP_EXCEPTION"
        const val SOCKET_CONNECTION_FAIL = "SOCKET_CONNECTION_FAIL"
        const val UPDATE_FIRMWARE_NEEDED = "UPDATE_FIRMWARE_NEEDED"
        const val UPDATE_FIRMWARE_NOT_REQUIRED = "UPDATE_FIRMWARE_NOT_REQUIRED"
        const val FAILED_CONNECTION = "FAILED_CONNECTION"
        const val UNINITIALIZED_TOP = "UNINITIALIZED_TOP"
        const val CARD_EXPIRED = "CARD_EXPIRED"
        const val TIME_OUT = "TIME_OUT"
        const val NFC_DISABLE = "NFC_DISABLE"
        const val UNSUPPORTED_CARD = "UNSUPPORTED_CARD"
        const val CHARGE_NON_SUCCESS = "CHARGE_NON_SUCCESS"
        const val DIFFERENT_CARD = "DIFFERENT_CARD"
        const val CARD_RETIRED = "CARD_RETIRED"
        const val INVALID_DIGITAL_SIGN = "INVALID_DIGITAL_SIGN"
        const val CAMERA_USAGE_DETECTED = "CAMERA_USAGE_DETECTED"
        const val MICROPHONE_USAGE_DETECTED = "MICROPHONE_USAGE_DETECTED"
        const val EXTERNAL_CAMERA_USAGE_DETECTED = "EXTERNAL_CAMERA_USAGE_DETECTED"
        const val RENEW_KEY = "RENEW_KEY"
        const val INJECT_SCRIPTS = "INJECT_SCRIPTS"
        const val READ_CARD_C51 = "READ_CARD_C51"
        const val HOST_RESPONSE_C54 = "HOST_RESPONSE_C54"
        const val GET_TERMINAL_INFO_Q8 = "GET_TERMINAL_INFO_Q8"
        const val SET_TERMINAL_TEXT_Z2 = "SET_TERMINAL_TEXT_Z2"
        const val REQUEST_RANDOM_KEY_Z10 ="REQUEST_RANDOM_KEY_Z10"
        const val SEND_INITIAL_KEY_Z11 ="SEND_INITIAL_KEY_Z11"
        const val SEND_INITIAL_KEY_Z12 = "SEND_INITIAL_KEY_Z12"
        const val VALIDATE_RSA_KEY_Z13 = "VALIDATE_RSA_KEY_Z13"
        const val INJECT_KEY_Z10 ="INJECT_KEY_Z10"
        const val INJECT_KEY_Z11 ="INJECT_KEY_Z11"
        const val INJECT_KEY_Z12 ="INJECT_KEY_Z12"
        const val INJECT_KEY_Z13 ="INJECT_KEY_Z13"
        const val INJECT_RSA_KEY_Z14 ="INJECT_RSA_KEY_Z14"
        const val INJECT_KEYS_PIN_ONLINE ="INJECT_KEYS_PIN_ONLINE"
        const val INIT_TOP_I51 = "INIT_TOP_I51"
        const val FETCH_MERCHANT_INFO = "FETCH_MERCHANT_INFO"
        const val GET_MERCHANT = "GET_MERCHANT"
        const val GET_BINES ="GET_BINES"
        const val GET_SHIFT ="GET_SHIFT"
        const val GET_CURRENT_SHIFT ="GET_CURRENT_SHIFT"
        const val CLOSE_SHIFT ="CLOSE_SHIFT"
        const val GET_SHIFT_REPORT ="GET_SHIFT_REPORT"
        const val GET_CURRENT_SHIFT_DETAILS ="GET_CURRENT_SHIFT_DETAILS"
        const val GET_DAY_SHIFT_LIST ="GET_DAY_SHIFT_LIST"
        const val GET_SPECIFIC_SHIFT_DAY_DETAILS ="GET_SPECIFIC_SHIFT_DAY_DETAILS"
        const val TMS_LOGON ="TMS_LOGON"
        const val TMS_CLOSE_LOGON ="TMS_CLOSE_LOGON"
        const val TMS_DOWNLOAD ="TMS_DOWNLOAD"
        const val TMS_SAVE_FILE ="TMS_SAVE_FILE"
        const val TMS_UPDATE_PACKAGE_DETAILS ="TMS_UPDATE_PACKAGE_DETAILS"
        const val TMS_UPDATE_PACKAGE ="TMS_UPDATE_PACKAGE"
        const val TMS_UPDATE_PACKAGE_INSTALL ="TMS_UPDATE_PACKAGE_INSTALL"
        const val TMS_PROOF_OF_LIFE ="TMS_PROOF_OF_LIFE"

        const val GET_MERCHANT_PROFILE ="GET_MERCHANT_PROFILE"
        const val GET_MERCHANT_PROFILE_WITH_TERMINAL_SERIAL_NUMBER ="GET_MERCHANT_PROFILE_WITH_TERMINAL_SERIAL_NUMBER"
        const val GET_MERCHANT_PROFILE_SERIAL_NUMBER ="GET_MERCHANT_PROFILE_SERIAL_NUMBER"
        const val GET_SERIAL_NUMBER ="GET_SERIAL_NUMBER"
        const val SET_UPDATE_PARAMETERS = "SET_UPDATE_PARAMETERS"
        const val UPDATE_FIRMWARE = "UPDATE_FIRMWARE"
        const val GET_PAYMENTS_PLANS = "GET_PAYMENTS_PLANS"
        const val GET_PAYMENTS_PLANS_WITHOUT_BIN = "GET_PAYMENTS_PLANS_WITHOUT_BIN"
        const val GET_MERCHANT_KEY_NAME = "GET_MERCHANT_KEY_NAME"
        const val GET_RSA_KEY = "GET_RSA_KEY"
        const val CREATE_CHARGE = "CREATE_CHARGE"
        const val CREATE_REFUND = "CREATE_REFUND"
        const val SMART_CREATE_REFUND = "SMART_CREATE_REFUND"
        const val REVERSE_CHARGE = "REVERSE_CHARGE"
        const val INITIALIZE_KEYS = "INITIALIZE_KEYS"
        const val SAVE_FIRMWARE_FILE = "SAVE_FIRMWARE_FILE"
        const val GET_RSA_KEY_BY_SLOT = "GET_RSA_KEY_BY_SLOT"
        const val UPDATE_TERMINAL_CAPACITY = "UPDATE_TERMINAL_CAPACITY"
        const val REVERSE = "REVERSE"
        const val GET_FIRMWARE = "GET_FIRMWARE"
        const val GET_DEVICE_READ_MODES = "GET_DEVICE_READ_MODES"
        const val CONFIRM_CHARGE = "CONFIRM_CHARGE"
        const val CONFIRM_REFUND = "CONFIRM_REFUND"
        const val CONNECT_DEVICE = "CONNECT_DEVICE"
        const val CREATE_PAYMENT_LINK = "CREATE_PAYMENT_LINK"
        const val REFUND_PAYMENT_LINK = "REFUND_PAYMENT_LINK"
        const val GET_TRANSACTION = "GET_TRANSACTION"
        const val UPDATE_STATUS = "UPDATE_STATUS"
        const val UPDATE = "UPDATE"
        const val CHECK = "CHECK"
        const val GET_ALL = "GET_ALL"
        const val SEND_VOUCHER = "SEND_VOUCHER"
        const val REGISTER_SMARTPHONE = "REGISTER_SMARTPHONE"
        const val PIN_LOCK = "PIN_LOCK"
        const val SEND_VIERGE_CONCILIATION_REPORT_INFO = "SEND_VIERGE_CONCILIATION_REPORT_INFO"
        const val REFUND_CONTROL_PAYMENT_LINK = "REFUND_CONTROL_PAYMENT_LINK"
        const val SMART_UPDATE_TERMINAL = "SMART_UPDATE_TERMINAL"
        /**
         * The only entry in this object whose value differs from its name: it adds a _LINK suffix.
         */
        const val TMS_GET_CERTIFICATE = "TMS_GET_CERTIFICATE_LINK"
        const val SMART_UPDATE_DIGITAL_SIGNATURE = "SMART_UPDATE_DIGITAL_SIGNATURE"
        const val SMART_GET_TOTALIZED_REPORT = "SMART_GET_TOTALIZED_REPORT"
        const val SMART_GET_TIPS_REPORT = "SMART_GET_TIPS_REPORT"
        const val SMART_GET_SALES_REPORT = "SMART_GET_SALES_REPORT"
        const val SMART_GET_RESERVATION_DETAILS = "SMART_GET_RESERVATION_DETAILS"
        const val SMART_CREATE_REAUTHORIZATION = "SMART_CREATE_REAUTHORIZATION"
        const val SMART_CHECK_IN_CANCELLATION = "SMART_CHECK_IN_CANCELLATION"
        const val SMART_MAKE_CHECKOUT = "SMART_MAKE_CHECKOUT"

    }

    /**
     * Builds one Rapid7LoggerLog from the arguments plus values found at call time. Only
     * integratorTags, message and actionType are required. The stack array and packageName choose
     * the location and method, the clock gives the timestamp, Build gives the device text, and
     * empty strings for merchant, device or app version become placeholders.
     */
    fun createRapid7LoggerLog(packageName: String = "",
                              stackTraceElementArray: Array<StackTraceElement>? = null,
                              integratorTags: IntegratorTags,
                              merchantId: String = NO_MERCHANT_ID,
                              message: String,
                              actionType: String,
                              deviceId: String = NO_DEVICE_SERIAL,
                              appVersion: String = NO_APP_VERSION,
                              severity: String = Severity.ERROR
    ) : Rapid7LoggerLog {

        // Start from the fallbacks so any path that finds no frame leaves them in place. This
        // includes a null stackTraceElementArray, which skips the let block entirely.
        var className = NO_CLASS_NAME_AVAILABLE
        var methodName = NO_METHOD_NAME_AVAILABLE
        stackTraceElementArray?.let {
            // With a package filter, the first frame in array order whose class name contains
            // packageName as a substring is chosen. A Throwable or Thread stack trace lists the
            // innermost call first, so this is the deepest matching frame. A short filter such as
            // mx.lorneno also matches every subpackage.
            if (packageName.isNotEmpty()) {

                val stackTraceElement = it.firstOrNull{ stackTraceElement ->
                    stackTraceElement.className.contains(packageName)
                }

                // If no frame matches, firstOrNull returns null and both fields fall back to the
                // constants independently of each other.
                className =  stackTraceElement?.className ?: NO_CLASS_NAME_AVAILABLE
                methodName = stackTraceElement?.methodName ?: NO_METHOD_NAME_AVAILABLE
            } else {
                // Without a filter, the frame at index 2 is taken, and only when the array has at
                // least three elements. For example, size 3 uses index 2, while size 2 keeps
                // NO_CLASS_NAME_AVAILABLE and NO_METHOD_NAME_AVAILABLE.
                if (it.size > 2){
                    className = it[2].className
                    methodName = it[2].methodName
                }
            }
        }
        // Formatted in UTC, the time zone set on the formatter.
        val time = synchronized(TIMESTAMP_FORMAT) { TIMESTAMP_FORMAT.format(Date()) }
        // The parameter defaults only cover omitted arguments, so an explicit empty string is also
        // mapped to the placeholder here. A whitespace-only id is not empty and passes through
        // unchanged; device serial and app version below follow the same rule.
        val merchID = if (merchantId.isEmpty()) NO_MERCHANT_ID else  merchantId
        // Example: Build.VERSION.RELEASE 14 with SDK_INT 34 yields Android 14 - API 34.
        val deviceInfo = "$DEVICE_INFO_ANDROID ${Build.VERSION.RELEASE} - $DEVICE_INFO_API ${Build.VERSION.SDK_INT}"
        // The integrator field takes the tag's name property as is.
        val lib = integratorTags.name
        val deviceSerial = if (deviceId.isEmpty()) NO_DEVICE_SERIAL else  deviceId
        val appV = if (appVersion.isEmpty()) NO_APP_VERSION else appVersion
        // The SDK version is fixed in this code, and the app version is appended in parentheses.
        // For example, appVersion 2.3 gives 1.0.107(2.3), while an empty appVersion gives
        // 1.0.107(NO_APP_VERSION).
        val libV = "1.0.107($appV)"

        // Maps the computed values onto the record. Location and method come from the frame chosen
        // above, and message, actionType and severity are copied through unchanged, with no check
        // against the constant objects.
        return Rapid7LoggerLog(
            timestamp = time,
            severity = severity,
            merchantId = merchID,
            message = message,
            actionType = actionType,
            location = className,
            method = methodName,
            deviceInfo = deviceInfo,
            integrator = lib,
            serialDeviceExternal = deviceSerial,
            versionSdk = libV)
    }


}
