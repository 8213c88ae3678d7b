/*
 * Converts the remote configuration response into the domain RemoteConfigs, copying the charge,
 * general and historical-operations flags into their matching nested config classes.
 */
package mx.lorneno.library.data.mapper.remoteConfigs

import mx.lorneno.library.data.datasource.remote.model.response.remoteConfigs.RemoteConfigsResponseDto
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs.ChargeConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs.GeneralConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs.HistOperationsConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs.ReportsConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs.ShiftsConfigs

fun RemoteConfigsResponseDto.mapToLocalModel(): RemoteConfigs = with(this) {
    // The reports and shifts configs are built from their constructors' defaults, not from any
    // response field. The general preauth flag is renamed to preAuth on the way.
    RemoteConfigs(
        charge = ChargeConfigs(
            card = charge.card,
            link = charge.link,
            qr = charge.qr,
        ),
        generalConfigs = GeneralConfigs(
            histLink = general.histLink,
            histTrx = general.histTrx,
            preAuth = general.preauth,
            reports = general.reports,
            shifts = general.shifts
        ),
        historicalOperationsConfigs = HistOperationsConfigs(
            annulment = histOperations.annulment,
            confirm = histOperations.confirm,
            print = histOperations.print,
            voucher = histOperations.voucher
        ),
        reportsConfigs = ReportsConfigs(),
        shiftsConfigs = ShiftsConfigs()
    )
}
