package mx.lorneno.library.domain.model.tms.request

/**
 * How the terminal reaches the TMS.
 */
sealed class TmsPhysicalEnvironment {
    object Gprs : TmsPhysicalEnvironment()
    object Wifi : TmsPhysicalEnvironment()
    object Eth : TmsPhysicalEnvironment()
}
