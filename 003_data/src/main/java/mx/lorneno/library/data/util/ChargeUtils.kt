/*
 * Turns a card read into a charge request: the C51 data and slot key give the EMV tags and
 * application names, those feed the encrypted card, and the result is wrapped with the amount,
 * order and optional extras in a CreateCharge.
 */
package mx.lorneno.library.data.util

import android.content.Context
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.PaymentType
import mx.lorneno.library.domain.model.reservation.HotelTokensRequest
import mx.lorneno.library.domain.model.transaction.Tip
import java.math.BigDecimal

object ChargeUtils {
    /**
     * Plan value for which no PaymentPlan is attached; for example, plan 3 gives PaymentPlan(3,
     * WITHOUT_INTEREST), and plan 0 gives null.
     */
    const val NO_PLAN = 0

    fun createChargeRequest(
        context: Context,
        amount: BigDecimal,
        serial: String,
        slotKey: String,
        orderId: String,
        description: String,
        plan: Int,
        cardInfoC51: C51Response,
        multipleEncryption: Boolean = false,
        useCardPoints: Boolean = false,
        iva: Double? = null,
        tip: Tip? = null,
        hotelTokens: HotelTokensRequest? = null
    ): CreateCharge {
        // Both names come back from the C51 data and slot key, and are passed unchanged into
        // the encrypted card.
        val (emvTags, appPreferredName, appLabel) = EmvTagsUtils.extractEmvTagsWithLabels(
            cardInfoC51, slotKey, amount
        )

        // The slot key reaches the card only through the tags, while serial and multipleEncryption
        // go straight in.
        val encryptedCard = EncryptedCardUtils.buildEncryptedCard(
            context, cardInfoC51, serial, emvTags, multipleEncryption,
            appPreferredName,
            appLabel
        )

        // Currency and payment type are fixed for every charge built here.
        val currency = "MXN"
        val paymentType = "CARD"

        val paymentPlan = if (plan != NO_PLAN) {
            PaymentPlan(plan, PaymentType.WITHOUT_INTEREST)
        } else null

        return CreateCharge(
            amount,
            currency,
            description,
            encryptedCard,
            paymentType,
            orderId,
            useCardPoints,
            paymentPlan,
            iva,
            tip,
            hotelTokens,
        )
    }
}
