// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the transaction's data,
// amounts, merchant and establishment, and the confirmations an app answers with.
package com.mpos.payments.transaction.model

import com.mpos.payments.transaction.model.reader.card.SDKAdditionalCardData
import java.math.BigDecimal
import java.util.TimeZone

enum class SDKTransactionType { Sale, Cancel, Refund }

data class SDKTransactionData(val type: SDKTransactionType)

/** The currencies the reader handles, by ISO 4217 code. */
enum class SDKCurrency { ARS, COP, MXN, PEN, USD }

data class SDKMoney(val value: BigDecimal, val currency: SDKCurrency)

abstract class SDKTaxes {
    data class Total(val money: SDKMoney) : SDKTaxes()
}

data class SDKTransactionTotals(val total: SDKMoney, val taxes: SDKTaxes)

enum class SDKAccountType { CA, CC }

data class SDKAuthenticationToken(val token: String)

data class SDKMerchant(val merchantId: String, val merchantName: String)

data class SDKAddress(
    val address1: String,
    val address2: String,
    val city: String,
    val country: String,
    val postalCode: String,
    val state: String
)

data class SDKEstablishment(
    val address: SDKAddress,
    val businessCategoryCode: String,
    val docNumber: String,
    val docType: String,
    val email: String,
    val legalName: String,
    val phoneNumber: String,
    val tradeName: String,
    val type: Type,
    val intermediary: SDKEstablishment? = null
) {
    enum class Type { EndMerchant, Intermediary }
}

/** The host's answer that the app gives to a ConfirmTransaction state. */
sealed class SDKConfirmation {
    abstract val merchant: SDKMerchant
    abstract val establishment: SDKEstablishment
    abstract val ticketNumber: String
    abstract val terminalId: String
    abstract val isReversed: Boolean
    abstract val refNumber: String
    abstract val additionalCardData: SDKAdditionalCardData
    abstract val timeZone: TimeZone
    abstract val authenticationToken: SDKAuthenticationToken
    abstract val applicationId: String

    data class Sale(
        override val merchant: SDKMerchant,
        override val establishment: SDKEstablishment,
        override val ticketNumber: String,
        override val terminalId: String,
        override val isReversed: Boolean,
        override val refNumber: String,
        override val additionalCardData: SDKAdditionalCardData,
        override val timeZone: TimeZone,
        override val authenticationToken: SDKAuthenticationToken,
        val installments: Int,
        val paymentPlan: String,
        val externalData: String,
        val accountType: SDKAccountType?,
        override val applicationId: String
    ) : SDKConfirmation()

    data class Cancel(
        override val merchant: SDKMerchant,
        override val establishment: SDKEstablishment,
        override val ticketNumber: String,
        override val terminalId: String,
        override val isReversed: Boolean,
        override val refNumber: String,
        override val additionalCardData: SDKAdditionalCardData,
        override val timeZone: TimeZone,
        override val authenticationToken: SDKAuthenticationToken,
        val parentRefNumber: String,
        override val applicationId: String
    ) : SDKConfirmation()

    data class Refund(
        override val merchant: SDKMerchant,
        override val establishment: SDKEstablishment,
        override val ticketNumber: String,
        override val terminalId: String,
        override val isReversed: Boolean,
        override val refNumber: String,
        override val additionalCardData: SDKAdditionalCardData,
        override val timeZone: TimeZone,
        val originalRefNum: String,
        override val authenticationToken: SDKAuthenticationToken,
        override val applicationId: String
    ) : SDKConfirmation()
}
