package mx.lorneno.library.core.util

object CardUtils {

    /**
     * Detects the card brand from the card number
     * @param cardNumber card number introduced on session
     * @return [CardBrand] card type detected
     */
    fun getCardType(cardNumber: String?): CardBrand {

        // Null or fewer than six characters gives UNDEFINED.
        return if (cardNumber != null && cardNumber.length >= 6) {
            val firstSixDigits = cardNumber.substring(0, 6)
            // A leading 4 is VISA before any parsing, so the other five characters are never
            // checked.
            if (cardNumber.startsWith("4")) {
                CardBrand.VISA
            } else {
                // toIntOrNull gives null, and so UNDEFINED, if these six characters are not all
                // digits.
                val cardPrefix = firstSixDigits.toIntOrNull() ?: return CardBrand.UNDEFINED
                // For example 545454 or 222100 gives MASTERCARD, 601100 gives UNDEFINED.
                if (cardPrefix in 510000..559999 || cardPrefix in 222100..272099) {
                    CardBrand.MASTERCARD
                } else {
                    CardBrand.UNDEFINED
                }
            }
        } else {
            CardBrand.UNDEFINED
        }

    }

    enum class CardBrand {
        UNDEFINED, VISA, MASTERCARD
    }

}
