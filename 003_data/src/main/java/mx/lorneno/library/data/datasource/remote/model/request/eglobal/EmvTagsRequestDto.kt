/*
 * Holds a set of string values that are written into a remote request body as one flat JSON
 * object, with Gson mapping each Kotlin property to the snake_case key given in its annotation.
 * All values are plain strings, so the class does no formatting or checking of its own, and
 * callers must supply each value already in the form the server expects.
 */
package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is a non-null String with no default, so building an instance needs
 * all values, even ones the caller has no data for. The JSON key comes only from the annotation:
 * renaming a property keeps the wire format, but editing an annotation string changes it.
 */
data class EmvTagsRequestDto(
    @SerializedName("cardholder_verification")
    val cardHolderVerification: String,
    @SerializedName("crypto_info")
    val cryptoInfo: String,
    @SerializedName("cryptogram")
    val cryptogram: String,
    @SerializedName("dedicated_filename")
    val dedicatedFileName: String,
    @SerializedName("issuer_application_data")
    val issuerApplicationData: String,
    @SerializedName("secuence_counter")
    val secuenceCounter: String,
    @SerializedName("transaction_counter")
    val transactionCounter: String,
    @SerializedName("unpredictable_number")
    val unpredictableNumber: String,
    @SerializedName("verification_result")
    val verificationResult: String,
    @SerializedName("interchange_profile")
    val interchangeProfile: String,
    @SerializedName("capabilities")
    val capabilities: String,
    @SerializedName("terminal_type")
    val terminalType: String,
    @SerializedName("version_number")
    val versionNumber: String,
    @SerializedName("sequence_number")
    val sequenceNumber: String,
    @SerializedName("transaction_currency_code")
    val transactionCurrencyCode: String,
    @SerializedName("transaction_date")
    val transactionDate: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("transaction_amount")
    val transactionAmount: String,
    @SerializedName("amount_other")
    val amountOther: String,
    @SerializedName("terminal_country_code")
    val terminalCountryCode: String,
    @SerializedName("interface_device")
    val interfaceDevice: String,
    @SerializedName("transaction_category_code")
    val transactionCategoryCode: String,
    @SerializedName("issuer_script_result")
    val issuerScriptResult: String,
    @SerializedName("form_factor_indicator")
    val formFactorIndicator: String,
    @SerializedName("dedicated_file_name_eglobal")
    val dedicatedFileNameEglobal: String,
    @SerializedName("terminal_risk_management_data")
    val terminalRiskManagementData: String
)
