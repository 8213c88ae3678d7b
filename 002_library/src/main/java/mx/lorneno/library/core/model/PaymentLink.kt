package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import mx.lorneno.library.di.DependenciesProvider

/**
 * Payment link object.
 *
 * @param amount Amount to charge.
 * @param description Description of the card charge.
 * @param orderId Order id.
 * @param currency Currency iso code. Default = [DependenciesProvider.provideCurrencyIsoCode]
 * @param iva Tax.
 * @param redirectUrl Redirect url.
 * @param expirationDate The day the pay link expires.
 * @param sendEmail Indicates if Openpay must send confirmations emails.
 * @param customer Information of the customer.
 */
@Parcelize
data class PaymentLink(
    val amount: Double,
    val description: String,
    val orderId: String,
    val currency: String = DependenciesProvider.provideCurrencyIsoCode(),
    val iva: String,
    val redirectUrl: String,
    var expirationDate: String,
    var sendEmail: Boolean,
    val customer: OpenPayCustomer
) : Parcelable
