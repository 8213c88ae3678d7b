/*
 * Adapts the public payment-link API to domain use cases. Each method maps its input to a domain
 * model where needed, calls one injected use case, then turns the domain Result into an
 * OpenPayResult. A Failure keeps its error, converted with mapToLibraryModel. A Success with
 * non-null data becomes a Success holding the mapped value, and a Success with null data is
 * reported as OpenPayError.InternalError, so callers never see a successful null. The class keeps
 * no state beyond its use cases, so its methods can be called in any order.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayPaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.core.model.OpenPayRefundControl
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.OpenPayUpdatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.usecase.GetPaymentPlansWithoutBinUseCase
import mx.lorneno.library.domain.usecase.paymentlink.CheckPaymentLinkUseCase
import mx.lorneno.library.domain.usecase.paymentlink.CreatePaymentLinkUseCase
import mx.lorneno.library.domain.usecase.paymentlink.GetAllPaymentLinksUseCase
import mx.lorneno.library.domain.usecase.paymentlink.RefundControlUseCase
import mx.lorneno.library.domain.usecase.paymentlink.RefundPaymentLinkUseCase
import mx.lorneno.library.domain.usecase.paymentlink.UpdatePaymentLinkStatusUseCase
import mx.lorneno.library.domain.usecase.paymentlink.UpdatePaymentLinkUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Each operation has its own use case, except expire and cancel, which share
 * updatePaymentLinkStatusUseCase and differ only in the status they pass.
 */
internal class PaymentLinkControllerImpl(
  private val createPaymentLinkUseCase: CreatePaymentLinkUseCase,
  private val getAllPaymentLinksUseCase: GetAllPaymentLinksUseCase,
  private val updatePaymentLinkStatusUseCase: UpdatePaymentLinkStatusUseCase,
  private val updatePaymentLinkUseCase: UpdatePaymentLinkUseCase,
  private val checkPaymentLinkUseCase: CheckPaymentLinkUseCase,
  private val refundPaymentLinkUseCase: RefundPaymentLinkUseCase,
  private val getPaymentPlansWithoutBinUseCase: GetPaymentPlansWithoutBinUseCase,
  private val refundControlUseCase: RefundControlUseCase,
) : PaymentLinkController {
  override suspend fun createPayLink(createPaymentLink: OpenPayCreatePaymentLink): OpenPayResult<OpenPayPaymentLink> {
    // The library request is converted to the domain model before the call, so the use case never
    // sees library types.
    val paymentLink = createPaymentLinkUseCase(createPaymentLink.mapToDomainModel())
    return when (paymentLink) {
      is Result.Failure -> OpenPayResult.Failure(error = paymentLink.error.mapToLibraryModel())
      is Result.Success -> {
        // The elvis branch only runs when data is null, because the let block always yields a
        // non-null OpenPayResult.Success. A missing payload therefore cannot be mistaken for a
        // result.
        paymentLink.data?.let { link ->
          OpenPayResult.Success(data = link.mapToLibraryModel())
        } ?: run {
          // The domain layer reported success but gave no link, so the caller gets a generic
          // internal error instead of a null value.
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun getAllPaymentLinks(openPayPaymentLinkFilter: OpenPayPaymentLinkFilter): OpenPayResult<List<OpenPayPaymentLink>> {
    val links = getAllPaymentLinksUseCase.invoke(openPayPaymentLinkFilter.mapToLibraryModel())
    return when (links) {
      is Result.Failure -> OpenPayResult.Failure(error = links.error.mapToLibraryModel())
      is Result.Success -> {
        // An empty list is still non-null, so zero links is a Success with an empty list. Only a
        // null list becomes InternalError.
        links.data?.let { linkList ->
          OpenPayResult.Success(data = linkList.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun expirePaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink> {
    // Expiring is a status update to EXPIRED on the link with this id. The value returned is
    // whatever link the use case hands back.
    val link = updatePaymentLinkStatusUseCase.invoke(paymentLinkId, status = PaymentLinkStatus.EXPIRED)
    return when (link) {
      is Result.Failure -> OpenPayResult.Failure(error = link.error.mapToLibraryModel())
      is Result.Success -> {
        link.data?.let { linkData ->
          OpenPayResult.Success(data = linkData.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun cancelPaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink> {
    // Follows the same path as expirePaymentLink, with CANCELLED as the only difference.
    val link = updatePaymentLinkStatusUseCase.invoke(paymentLinkId, status = PaymentLinkStatus.CANCELLED)
    return when (link) {
      is Result.Failure -> OpenPayResult.Failure(error = link.error.mapToLibraryModel())
      is Result.Success -> {
        link.data?.let { linkData ->
          OpenPayResult.Success(data = linkData.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun updatePaymentLink(updatePaymentLink: OpenPayUpdatePaymentLink): OpenPayResult<OpenPayPaymentLink> {
    // The whole update request is mapped in one step. Which fields change is decided by the use
    // case, not here.
    val link = updatePaymentLinkUseCase.invoke(updatePaymentLink.mapToDomainModel())
    return when (link) {
      is Result.Failure -> OpenPayResult.Failure(error = link.error.mapToLibraryModel())
      is Result.Success -> {
        link.data?.let { linkData ->
          OpenPayResult.Success(data = linkData.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun checkPaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink> {
    // Only the id is forwarded, and the link the use case returns is mapped for the caller.
    val link = checkPaymentLinkUseCase.invoke(paymentLinkId)
    return when (link) {
      is Result.Failure -> OpenPayResult.Failure(error = link.error.mapToLibraryModel())
      is Result.Success -> {
        link.data?.let { linkData ->
          OpenPayResult.Success(data = linkData.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun refundPaymentLink(transactionId: String): OpenPayResult<OpenPayTransaction> {
    // This method takes a transaction id rather than a link id, and a successful call yields an
    // OpenPayTransaction, not a link.
    val refundResult = refundPaymentLinkUseCase.invoke(transactionId)
    return when (refundResult) {
      is Result.Failure -> OpenPayResult.Failure(error = refundResult.error.mapToLibraryModel())
      is Result.Success -> {
        refundResult.data?.let { transaction ->
          OpenPayResult.Success(data = transaction.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun getPaymentPlans(amount: Double): OpenPayResult<List<Int>> {
    // The amount is forwarded unchanged, and nothing is checked here. A zero or negative value
    // reaches the use case as given.
    val paymentPlans = getPaymentPlansWithoutBinUseCase.invoke(amount)
    return when (paymentPlans) {
      is Result.Failure -> OpenPayResult.Failure(error = paymentPlans.error.mapToLibraryModel())
      is Result.Success -> {
        // The integers are passed through without mapping. An empty list counts as success, and
        // only null becomes InternalError.
        paymentPlans.data?.let { plans ->
          OpenPayResult.Success(data = plans)
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }

  override suspend fun refundControl(serialNumber: String, amount: Double): OpenPayResult<OpenPayRefundControl> {
    // Both arguments are forwarded as given. Any validation of the serial number or amount is left
    // to the use case.
    val refund = refundControlUseCase.invoke(serialNumber, amount)
    return when (refund) {
      is Result.Failure -> OpenPayResult.Failure(error = refund.error.mapToLibraryModel())
      is Result.Success -> {
        refund.data?.let { refundData ->
          OpenPayResult.Success(data = refundData.mapToLibraryModel())
        } ?: run {
          OpenPayResult.Failure(error = OpenPayError.InternalError)
        }
      }
    }
  }
}
