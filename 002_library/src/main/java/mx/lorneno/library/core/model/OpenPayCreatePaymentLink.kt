/*
 * Holds a payment link request's amount, order, customer and redirect details, parcelable for
 * passing between Android components.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import mx.lorneno.library.di.DependenciesProvider

/**
 * Omitting currency reads DependenciesProvider's ISO code at construction.
 */
@Parcelize
data class OpenPayCreatePaymentLink(
  val amount: Double,
  val description: String,
  val orderId: String,
  val currency: String = DependenciesProvider.provideCurrencyIsoCode(),
  val iva: String,
  val redirectUrl: String,
  var expirationDate: String,
  var sendEmail: Boolean,
  val customer: OpenPayCustomer,
  val plan: List<Int> = listOf(),
  val serial: String? = null
): Parcelable
