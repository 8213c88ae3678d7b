/*
 * Copies refund-control records field for field between the domain and library models, in both
 * directions. List variants map each element in order.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayRefundControl
import mx.lorneno.library.domain.model.refund.RefundControl

fun RefundControl.mapToLibraryModel(): OpenPayRefundControl =
  OpenPayRefundControl(
    traceId,
    status,
    isValid,
    refundControlEnabled,
    currentBalance,
    availableBalance,
    timestamp
  )

/**
 * An empty list gives an empty list, and size and order are kept.
 */
fun List<RefundControl>.mapToLibraryModelList(): List<OpenPayRefundControl> =
  map { it.mapToLibraryModel() }

fun OpenPayRefundControl.mapToDomainModel(): RefundControl =
  RefundControl(
    traceId,
    status,
    isValid,
    refundControlEnabled,
    currentBalance,
    availableBalance,
    timestamp
  )

fun List<OpenPayRefundControl>.mapToDomainModelList(): List<RefundControl> =
  map { it.mapToDomainModel() }
