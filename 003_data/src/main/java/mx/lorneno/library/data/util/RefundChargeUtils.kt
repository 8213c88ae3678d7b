/*
 * Builds a refund request for a card that has just been read. EMV tags and two labels are taken
 * from the card read for the slot key and amount, then combined with the device serial into an
 * encrypted card, which is wrapped with the amount, order id, description and transaction id.
 */
package mx.lorneno.library.data.util

import android.content.Context
import java.math.BigDecimal
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.eglobal.RefundRequest

object RefundChargeUtils {
    /**
     * Tags and their two labels come from the card read for this slot key and amount. They are
     * then encrypted into the card carried by the request.
     */
    fun createRefundChargeRequest(
        context: Context,
        serial: String,
        slotKey: String,
        amount: BigDecimal,
        orderId: String,
        description: String,
        cardInfoC51: C51Response,
        multipleEncryption: Boolean = false,
        transactionId: String
    ): RefundRequest {
        // The second label becomes appPreferredName and the third becomes appLabel, so the order
        // of the returned triple matters.
        val (tags, labelOne, labelTwo) = EmvTagsUtils.extractEmvTagsWithLabels(
            cardInfoC51 = cardInfoC51,
            slotKey = slotKey,
            amount = amount
        )
        val card: EncryptedCard = EncryptedCardUtils.buildEncryptedCard(
            context = context,
            cardInfo = cardInfoC51,
            serial = serial,
            emvTags = tags,
            multipleEncryption = multipleEncryption,
            appPreferredName = labelOne,
            appLabel = labelTwo
        )
        // The same amount is used both to extract the tags and in the request.
        return RefundRequest(
            amount = amount,
            description = description,
            orderId = orderId,
            transactionId = transactionId,
            encryptedCard = card
        )
    }
}
