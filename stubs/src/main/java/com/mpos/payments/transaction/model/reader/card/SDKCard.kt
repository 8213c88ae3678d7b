// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the card as the reader read
// it, its EMV applications, and the card data the app adds to a confirmation.
package com.mpos.payments.transaction.model.reader.card

import com.mpos.payments.transaction.model.reader.SDKCardReadMode

/** What the reader read from the card: the PAN with only its first 6 and last 4 digits shown. */
data class SDKCardData(val maskedPan: String?, val readMode: SDKCardReadMode)

/** An EMV application on the chip: its AID and its label. */
interface SDKEmvApp {
    val app: String
    val appName: String
}

data class SDKCardBrand(val brand: String)

enum class SDKCardType { CREDIT, DEBIT }

data class SDKAdditionalCardData(val brand: SDKCardBrand, val cardType: SDKCardType)
