/*
 * Describes a payment link with its amount, customer, checkout link and optional plan and
 * transaction, as a Parcelable data class.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mx.lorneno.library.di.DependenciesProvider

@Parcelize
data class OpenPayPaymentLink(

    val id: String,

    val amount: Double,

    val description: String,

    val orderId: String,

    val currency: String = DependenciesProvider.provideCurrencyIsoCode(),

    val iva: String,

    val redirectUrl: String?,

    var status: OpenPayPaymentLinkStatus? = null,

    val checkoutLink: String,

    val creationDate: String,

    var expirationDate: String,

    var sendEmail: Boolean,

    val customer: OpenPayCustomer,

    val plan: Int? = null,

    val transaction: OpenPayTransaction? = null

): Parcelable
