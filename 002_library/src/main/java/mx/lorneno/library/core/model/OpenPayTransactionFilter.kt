/*
 * Holds optional criteria for looking up transactions, with every field defaulting to null so
 * callers set only what they need. Parcelize generates the Parcelable code that lets a filter
 * travel in Bundles or Intents.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data-class copy changes one criterion while keeping the rest, and the status list may itself
 * contain null entries.
 */
@Parcelize
data class OpenPayTransactionFilter(
    val operationGte: String? = null,
    val operationLte: String? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    val transactionId: String? = null,
    val paymentMethod: OpenPayPaymentMethod? = null,
    val status: List<OpenPayStatusFilter?>? = null,
    val voucherType: OpenPayVoucherType? = null,
    val serial: String? = null,
    val productTypes: List<OpenPayProductType>? = null,
    val cardType: OpenPayCardType? = null,
    val cardBrand: OpenPayCardBrand? = null,
    val amount: Double? = null,
    val orderId: String? = null,
    val reference: String? = null,
    val client: String? = null
) : Parcelable
