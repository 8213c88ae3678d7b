/*
 * Holds a flat set of mutable string fields named after card-transaction data elements, each
 * defaulting to an empty string, so an instance can be created empty and filled field by field.
 */
package mx.lorneno.library.domain.model.eglobal

/**
 * Being a data class, equality, hashing, toString and copy cover all fields; an unset field stays
 * empty rather than null.
 */
data class EmvTags(
    var cardHolderVerification: String = "",
    var cryptoInfo: String = "",
    var cryptogram: String = "",
    var dedicatedFileName: String = "",
    var issuerApplicationData: String = "",
    var secuenceCounter: String = "",
    var transactionCounter: String = "",
    var unpredictableNumber: String = "",
    var verificationResult: String = "",
    var interchangeProfile: String = "",
    var capabilities: String = "",
    var terminalType: String = "",
    var versionNumber: String = "",
    var sequenceNumber: String = "",
    var transactionCurrencyCode: String = "",
    var transactionDate: String = "",
    var transactionType: String = "",
    var transactionAmount: String = "",
    var amountOther: String = "",
    var terminalCountryCode: String = "",
    var interfaceDevice: String = "",
    var transactionCategoryCode: String = "",
    var issuerScriptResult: String = "",
    var formFactorIndicator: String = "",
    var dedicatedFileNameEglobal: String = "",
    var terminalRiskManagementData: String = "",
    var cardHolderVerificationVisa: String = ""
)
