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
        // Tags are read only when both e1 and e2 are present. If either is empty, the result is a
        // blank EmvTags with empty names, so partial data is discarded.
        if (cardInfoC51.e1.isNotEmpty() && cardInfoC51.e2.isNotEmpty()) {
            val emv2: Map<String, String?> = EglobalUtils.getSplitEmvValue(cardInfoC51.e2)
            val emv1 = EglobalUtils.getSplitEmvValue(cardInfoC51.e1)
            // Most tags come from e2, and the cryptogram-related ones come from e1. A missing tag
            // becomes an empty string. Read mode 07 forces terminal type 22 whatever 9F35 holds.
            val emvTags =
                EmvTags(
                    interchangeProfile = emv2["82"] ?: "",
                    transactionCounter = emv2["9F36"] ?: "",
                    unpredictableNumber = emv2["9F37"] ?: "",
                    issuerApplicationData = emv2["9F10"] ?: "",
                    capabilities = emv2["9F33"] ?: "",
                    terminalType = if (cardInfoC51.readMode == "07") "22" else emv2["9F35"] ?: "",
                    versionNumber = emv2["9F09"] ?: "",
                    sequenceNumber = emv2["9F41"] ?: "",
                    transactionCurrencyCode = emv2["5F2A"] ?: "",
                    dedicatedFileNameEglobal = emv2["84"] ?: "",
                    transactionDate = emv2["9A"] ?: "",
                    transactionType = emv2["9C"] ?: "",
                    transactionAmount = emv2["9F02"] ?: "",
                    amountOther = emv2["9F03"] ?: "",
                    terminalCountryCode = emv2["9F1A"] ?: "",
                    interfaceDevice = emv2["9F1E"] ?: "",
                    transactionCategoryCode = emv2["9F53"] ?: "",
                    formFactorIndicator = emv2["9F6E"] ?: "",
                    cryptoInfo = emv1["9F27"] ?: "",
                    verificationResult = emv1["95"] ?: "",
                    cryptogram = emv1["9F26"] ?: "",
                    cardHolderVerification = emv1["9F34"].orEmpty().ifEmpty {
                        // This runs only when e1 has no usable 9F34. Only here is slotKey parsed,
                        // and a non-numeric key throws NumberFormatException.
                        EglobalUtils.getToken9F34(
                            cardInfoC51.cardBin,
                            cardInfoC51.readMode,
                            slotKey.toInt(),
                            amount.toDouble()
                        )
                    },
                    dedicatedFileName = emv1["4F"] ?: "",
                    secuenceCounter = emv1["5F34"] ?: "",
                    issuerScriptResult = emv1["9F5B"] ?: "",
                    cardHolderVerificationVisa = emv2["9F66"] ?: "",
                    terminalRiskManagementData = emv2["9F1D"] ?: ""
                )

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
     * Returns the preferred name (9F12) first and the label (50) second. extractEmvTagsWithLabels
     * relies on this order.
     */
    @VisibleForTesting
    fun getApplicationNames(emv1Values: Map<String, String>): Pair<String, String> {
        // A missing tag is passed to hexToAscii as empty hex.
        val preferredName = CommonUtils.hexToAscii(emv1Values["9F12"] ?: "") // Preferred name
        val label = CommonUtils.hexToAscii(emv1Values["50"] ?: "") // Label

        return Pair(first = preferredName, second = label)
    }

    fun getSmartInfoLabelCard(cardResult: C51Response): String {
        // Unlike extractEmvTagsWithLabels, this does not check whether e1 is empty.
        val emv1 = EglobalUtils.getSplitEmvValue(cardResult.e1)
        val (name, label) = getApplicationNames(emv1)

        // The preferred name wins, and the label is used only when the name is empty.
        return name.ifEmpty { label }
    }
}
