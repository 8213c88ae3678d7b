/*
 * Converts instalment payment plans between domain and library models in both directions. The
 * payment count is copied as is, and the interest type goes through the enum mappers below.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayPaymentPlan
import mx.lorneno.library.core.model.OpenPayPaymentType
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.PaymentType

fun PaymentPlan.mapToLibraryModel(): OpenPayPaymentPlan =
  OpenPayPaymentPlan(
    payments = payments,
    paymentsType = paymentsType.mapToLibraryModel()
  )

fun OpenPayPaymentPlan.mapToDomainModel(): PaymentPlan =
  PaymentPlan(
    payments = payments,
    paymentsType = paymentsType.mapToDomainModel()
  )


/**
 * This `when` is used as an expression with no else branch. A new constant in either enum
 * therefore stops compilation until both mappers handle it.
 */
fun PaymentType.mapToLibraryModel(): OpenPayPaymentType =
  when(this) {
    PaymentType.WITHOUT_INTEREST -> OpenPayPaymentType.WITHOUT_INTEREST
    PaymentType.WITH_INTEREST -> OpenPayPaymentType.WITH_INTEREST
  }

fun OpenPayPaymentType.mapToDomainModel(): PaymentType =
  when(this) {
    OpenPayPaymentType.WITHOUT_INTEREST -> PaymentType.WITHOUT_INTEREST
    OpenPayPaymentType.WITH_INTEREST -> PaymentType.WITH_INTEREST
  }
