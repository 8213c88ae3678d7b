/*
 * Builds EMV tag data and card application names from a card reader response that carries two EMV
 * blocks, e1 and e2. Each block is split into a key-to-value map by EglobalUtils.getSplitEmvValue.
 * Most EmvTags fields are read from the e2 map, while the cryptogram, verification and
 * dedicated-file fields come from the e1 map, and any missing key becomes an empty string. The
 * application names are decoded from hex by getApplicationNames, which both the extraction and
 * getSmartInfoLabelCard use. The object keeps no state, so calls can come in any order.
 */
package mx.lorneno.library.data.util

import androidx.annotation.VisibleForTesting
import java.math.BigDecimal
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.domain.model.eglobal.EmvTags

object EmvTagsUtils {

    fun extractEmvTagsWithLabels(
        cardInfoC51: C51Response,
        slotKey: String,
        amount: BigDecimal
    ): Triple<EmvTags, String, String> {
        // Both blocks must be non-empty. If either one is empty, the result is a default EmvTags
        // with two empty names, and slotKey and amount are never read.
        if (cardInfoC51.e1.isNotEmpty() && cardInfoC51.e2.isNotEmpty()) {
            val emv2: Map<String, String?> = EglobalUtils.getSplitEmvValue(cardInfoC51.e2)
            val emv1 = EglobalUtils.getSplitEmvValue(cardInfoC51.e1)
            // For the contactless EMV read mode, terminalType is always "22" whatever e2 holds.
            // For other modes the elvis applies only to the e2 lookup.
            val emvTags =
                EmvTags(
                    interchangeProfile = emv2[EglobalUtils.INTERCHANGE_PROFILE] ?: "",
                    transactionCounter = emv2[EglobalUtils.TRANSACTION_COUNTER] ?: "",
                    unpredictableNumber = emv2[EglobalUtils.UNPREDICTABLE_NUMBER] ?: "",
                    issuerApplicationData = emv2[EglobalUtils.ISSUER_APPLICATION_DATA] ?: "",
                    capabilities = emv2[EglobalUtils.CAPABILITIES] ?: "",
                    terminalType = if (cardInfoC51.readMode == EglobalUtils.READ_MODE_CONTACTLESS_EMV) "22" else emv2[EglobalUtils.TERMINAL_TYPE] ?: "",
                    versionNumber = emv2[EglobalUtils.VERSION_NUMBER] ?: "",
                    sequenceNumber = emv2[EglobalUtils.SEQUENCE_NUMBER] ?: "",
                    transactionCurrencyCode = emv2[EglobalUtils.TRANSACTION_CURRENCY_CODE] ?: "",
                    dedicatedFileNameEglobal = emv2[EglobalUtils.DEDICATED_FILE_NAME_E_GLOBAL] ?: "",
                    transactionDate = emv2[EglobalUtils.TRANSACTION_DATE] ?: "",
                    transactionType = emv2[EglobalUtils.TRANSACTION_TYPE] ?: "",
                    transactionAmount = emv2[EglobalUtils.TRANSACTION_AMOUNT] ?: "",
                    amountOther = emv2[EglobalUtils.AMOUNT_OTHER] ?: "",
                    terminalCountryCode = emv2[EglobalUtils.TERMINAL_COUNTRY_CODE] ?: "",
                    interfaceDevice = emv2[EglobalUtils.INTERFACE_DEVICE] ?: "",
                    transactionCategoryCode = emv2[EglobalUtils.TRANSACTION_CATEGORY_CODE] ?: "",
                    formFactorIndicator = emv2[EglobalUtils.FORM_FACTOR_INDICATOR] ?: "",
                    cryptoInfo = emv1[EglobalUtils.CRYPTO_INFO] ?: "",
                    verificationResult = emv1[EglobalUtils.VERIFICATION_RESULT] ?: "",
                    cryptogram = emv1[EglobalUtils.CRYPTOGRAM] ?: "",
                    cardHolderVerification = emv1[EglobalUtils.CARD_HOLDER_VERIFICATION].orEmpty().ifEmpty {
                        // This fallback runs only when e1 has no cardholder verification entry or
                        // the entry is empty. Only then is slotKey parsed with toInt(), which
                        // throws NumberFormatException if slotKey is not an integer.
                        EglobalUtils.getToken9F34(
                            cardInfoC51.cardBin,
                            cardInfoC51.readMode,
                            slotKey.toInt(),
                            amount.toDouble()
                        )
                    },
                    dedicatedFileName = emv1[EglobalUtils.DEDICATED_FILE_NAME] ?: "",
                    secuenceCounter = emv1[EglobalUtils.SEQUENCE_COUNTER] ?: "",
                    issuerScriptResult = emv1[EglobalUtils.ISSUER_SCRIPT_RESULT] ?: "",
                    cardHolderVerificationVisa = emv2[EglobalUtils.CARD_HOLDER_VERIFICATION_VISA] ?: "",
                    terminalRiskManagementData = emv2[EglobalUtils.TERMINAL_RISK_MANAGEMENT_DATA] ?: ""
                )

            // The names come from the e1 block only. They are returned in order as the Triple's
            // second item (preferred name) and third item (label).
            val emvLabels = getApplicationNames(emv1)

            return Triple(
                first = emvTags,
                second = emvLabels.first,
                third = emvLabels.second
            )
        } else {
            return Triple(first = EmvTags(), second = "", third = "")
        }
    }

    /**
     * Returns the pair as (preferred name, label). When a key is absent, an empty string is passed
     * to CommonUtils.hexToAscii instead of skipping the call.
     */
    @VisibleForTesting
    fun getApplicationNames(emv1Values: Map<String, String>): Pair<String, String> {
        val preferredName = CommonUtils.hexToAscii(emv1Values[EglobalUtils.APPLICATION_PREFERRED_NAME] ?: "") // Preferred name
        val label = CommonUtils.hexToAscii(emv1Values[EglobalUtils.APPLICATION_LABEL] ?: "") // Label

        return Pair(first = preferredName, second = label)
    }

    /**
     * Unlike extractEmvTagsWithLabels, this splits e1 without first checking that it is empty. It
     * falls back to the label only when the decoded preferred name is empty; for example, a name
     * of "" with a label of "X" gives "X".
     */
    fun getSmartInfoLabelCard(cardResult: C51Response): String {
        val emv1 = EglobalUtils.getSplitEmvValue(cardResult.e1)
        val (name, label) = getApplicationNames(emv1)

        return name.ifEmpty { label }
    }
}
