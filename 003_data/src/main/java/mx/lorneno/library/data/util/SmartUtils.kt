/*
 * Fills card-reader results into charge and transaction models, and separately pulls a nested
 * transaction error out of a JSON error body. Both completion methods work the same way: they copy
 * the given object, set read mode, cryptogram and AID on its card, derive the verification method
 * from the CVM string, and map the read mode to a format code.
 */
package mx.lorneno.library.data.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import mx.lorneno.library.data.datasource.remote.model.response.TransactionErrorResponseDto
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EmvTags
import mx.lorneno.library.domain.model.eglobal.SmartVerificationMethod
import mx.lorneno.library.domain.model.transaction.Transaction

object SmartUtils {
    const val HOST_STATUS_02 = "02"
    const val RESPONSE_CODE_00 = "00"
    const val ISSUER_AUTH_DATA_9100 = "9100"
    const val EMPTY_STRING = ""

    const val ERROR_CODE_ENTRY = "error_code"
    const val DESCRIPTION_ENTRY = "description"
    const val MESSAGE_ENTRY = "message"

    // Reads the first CVM byte and maps its lower six bits to a verification method
    @JvmStatic
    fun parseCardHolderVerification(cardHolderVerification: String?): SmartVerificationMethod {
        // A null or empty CVM string yields NONE before any parsing.
        if (cardHolderVerification.isNullOrEmpty()) return SmartVerificationMethod.NONE

        // The first two hex characters are read as a byte, zero-padded to eight bits, and the top
        // two bits are dropped. For example, "1E" is 30, which becomes "00011110" and then
        // "011110", giving SIGNATURE; "42" gives "000010", which is PIN_ONLINE.
        val binary = String.format("%8s", cardHolderVerification.substring(0, 2).toInt(16).toString(2))
            .replace(' ', '0').substring(2)
        return when (binary) {
            "000010" -> SmartVerificationMethod.PIN_ONLINE
            "000100" -> SmartVerificationMethod.PIN_OFFLINE
            "000101" -> SmartVerificationMethod.PIN_OFFLINE_SIGNATURE
            "000011" -> SmartVerificationMethod.SIGNATURE
            "011110" -> SmartVerificationMethod.SIGNATURE
            else -> SmartVerificationMethod.NONE
        }
    }

    fun completeSmartPosChargeResponse(emvTags: EmvTags?, readMode: String, charge: Charge?): Charge?{
        // A null charge is passed straight back as null.
        if(charge == null) return null

        // The card is only updated when the charge already has one; otherwise it stays null.
        return charge.copy(
            card = charge.card?.copy(
                readMode = readMode,
                arqc = emvTags?.cryptogram,
                aid = emvTags?.dedicatedFileName
            ),
            smartVerificationMethod = parseCardHolderVerification(emvTags?.cardHolderVerification),
            formatTransaction = setFormatTransaction(readMode)
        )
    }

    /**
     * Read modes other than the five listed give an empty format.
     */
    fun setFormatTransaction(readMode:String):String{
        return when(readMode){
            "05" -> "I@1"
            "07" -> "C@1"
            "80" -> "D@1"
            "90" -> "D@1"
            "91" -> "C@1"

            else -> EMPTY_STRING
        }
    }

    /**
     * Unlike the charge variant, the transaction here cannot be null, so a copy is always
     * returned.
     */
    fun completeSmartPosTransactionResponse(emvTags: EmvTags?, readMode: String, transaction: Transaction): Transaction{
        return transaction.copy(
            card = transaction.card?.copy(
                readMode = readMode,
                arqc = emvTags?.cryptogram,
                aid = emvTags?.dedicatedFileName
            ),
            smartVerificationMethod = parseCardHolderVerification(emvTags?.cardHolderVerification),
            formatTransaction = setFormatTransaction(readMode)
        )
    }

    fun parseTransactionEntryErrorCharge(errorBody:String): TransactionErrorResponseDto?{
        //extract the transaction error from the error body, if present
        val responseBodyJson = Gson().fromJson(errorBody, JsonObject::class.java)

        // Null is returned when Gson yields no object or there is no "transaction" key.
        if(responseBodyJson != null && responseBodyJson.has("transaction")){
            val transactionErrorJson = responseBodyJson.get("transaction").asJsonObject
            return Gson().fromJson(transactionErrorJson.toString(), TransactionErrorResponseDto::class.java)
        }
        return null
    }
}
