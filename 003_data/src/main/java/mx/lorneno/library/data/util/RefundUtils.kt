/*
 * Supports refunding a stored transaction when the card is presented again. A base request is
 * built from the transaction, the card read is compared with the stored card, and the encrypted
 * card and tokens are then added to the request. Those tokens come from building a charge request.
 * completeRefundRequest changes the request passed to it and returns nothing.
 */
package mx.lorneno.library.data.util

import android.content.Context
import java.math.BigDecimal
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Card
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction

object RefundUtils {
    fun createRefundRequest(transaction: Transaction): RefundRequest {
        // No encrypted card or tokens are set here; completeRefundRequest fills them in later.
        return RefundRequest(
            BigDecimal(transaction.amount.toString()), transaction.description,
            transaction.orderId, transaction.id
        )
    }

    fun validateIfCardIsCorrect(cardInfoC51: C51Response, transaction: Transaction): Boolean {
        // A transaction with no stored card can never match.
        val transactionCard: Card = transaction.card ?: return false
        // Only the first six digits and last four are compared; e.g. stored 4152313412345678 gives
        // bin 415231 and last four 5678.
        val bin = transactionCard.cardNumber.substring(0, 6)
        val lastFour = transactionCard.cardNumber
            .substring(
                transactionCard.cardNumber.length - 4
            )
        val cardBin = cardInfoC51.cardBin.substring(0, 6)
        // A match needs all three: the same BIN, the same last four PAN digits and the same read
        // mode.
        return if (cardBin == bin && cardInfoC51.pan.substring(cardInfoC51.pan.length - 4) == lastFour
            && cardInfoC51.readMode == transaction.readMode
        ) {
            true
        } else {
            false
        }
    }

    fun completeRefundRequest(
        context: Context,
        connectedDevice: ConnectedDeviceQ8,
        transaction: Transaction, refundRequest: RefundRequest,
        cardInfoC51: C51Response
    ) {
        val serial: String = connectedDevice.serial
        // The slot key and whether the device has multiple keys decide how the card is encrypted.
        val slotKey = ConnectedDeviceUtils.getKeys(connectedDevice).slotKey
        // A no-plan charge request is built only so its encrypted card can be reused; nothing is
        // sent from here.
        val chargeRequest = ChargeUtils.createChargeRequest(
            context,
            BigDecimal(transaction.amount.toString()),
            serial,
            slotKey,
            transaction.orderId,
            transaction.description,
            ChargeUtils.NO_PLAN,
            cardInfoC51,
            ConnectedDeviceUtils.hasMultipleKeys(connectedDevice)
        )
        refundRequest.tokenEs = chargeRequest.encryptedCard.tokenES
        refundRequest.tokenEy = chargeRequest.encryptedCard.tokenEY
        refundRequest.tokenEz = chargeRequest.encryptedCard.tokenEZ
        refundRequest.encryptedCard = chargeRequest.encryptedCard
        // Token CZ is copied only for read mode "07"; in other modes the request keeps its
        // existing value.
        if (chargeRequest.encryptedCard.readMode == "07") {
            refundRequest.tokenCz = chargeRequest.encryptedCard.tokenCZ
        }
    }
}
