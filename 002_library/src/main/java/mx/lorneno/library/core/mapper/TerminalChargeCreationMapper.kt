/*
 * Builds the domain charge request for a terminal charge, always as an EglobalChargeRequest typed
 * as ChargeRequest.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest

fun OpenPayTerminalChargeCreation.mapToDomainModel(): ChargeRequest =
    EglobalChargeRequest(
        amount = this@mapToDomainModel.amount,
        description = this@mapToDomainModel.description,
        orderId = this@mapToDomainModel.orderId,
        plan = this@mapToDomainModel.plan ?: 0,
        iva = this@mapToDomainModel.iva,
        tip = this@mapToDomainModel.tip?.mapToDomainModel()
    )
