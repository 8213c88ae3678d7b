/*
 * Builds the library remote configuration from the domain one, copying charge, general and
 * history-operation values into nested library config objects.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.remoteConfigs.OpenPayRemoteConfigs
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs

/**
 * The reports and shifts sections are created with no arguments, so nothing from the domain object
 * is read for them.
 */
fun RemoteConfigs.mapToLibraryModel(): OpenPayRemoteConfigs =
  OpenPayRemoteConfigs(
    OpenPayRemoteConfigs.OpenPayChargeConfigs(charge.card, charge.link, charge.qr),
    OpenPayRemoteConfigs.OpenPayGeneralConfigs(
      generalConfigs.histLink,
      generalConfigs.histTrx,
      generalConfigs.preAuth,
      generalConfigs.reports,
      generalConfigs.shifts
    ),
    OpenPayRemoteConfigs.OpenPayHistOperationsConfigs(
      historicalOperationsConfigs.annulment,
      historicalOperationsConfigs.confirm,
      historicalOperationsConfigs.print,
      historicalOperationsConfigs.voucher
    ),
    OpenPayRemoteConfigs.OpenPayReportsConfigs(),
    OpenPayRemoteConfigs.OpenPayShiftsConfigs()
  )
