/*
 * Chooses the base URL of the TPV service from the network link and a production flag. create
 * first picks the production or QA branch, then switches on the link. Both when expressions are
 * exhaustive, so a new OpenPayTmsPhysicalEnvironment case will not compile until it is given a URL
 * here.
 */
package mx.lorneno.library.core.model

import mx.lorneno.library.core.model.tms.OpenPayTmsPhysicalEnvironment

object TmsBaseUrlFactory {
    /**
     * Interpolated only into the production URLs; the QA URLs name no explicit port.
     */
    private const val SRV_PORT = 443
    private const val PROD_SRV = "https://203.0.113.10:$SRV_PORT/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
    private const val PROD_SRV_GPRS = "https://172.31.101.124:$SRV_PORT/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
    private const val QA_SRV = "https://staging-host.example/mtpv_mult_web_mtpv_01/services/TPV/V01/"
    private const val QA_SRV_ETH = "https://203.0.113.20/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
    private const val QA_SRV_GPRS = "https://172.31.104.49/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"

    fun create(physicalEnvironment: OpenPayTmsPhysicalEnvironment, isProdEnv: Boolean) = if (isProdEnv) {
        when (physicalEnvironment) {
            OpenPayTmsPhysicalEnvironment.Eth -> PROD_SRV
            OpenPayTmsPhysicalEnvironment.Gprs -> PROD_SRV_GPRS
            // In production, Wifi shares the Ethernet URL, while QA gives Wifi its own host.
            OpenPayTmsPhysicalEnvironment.Wifi -> PROD_SRV
        }
    } else {
        when (physicalEnvironment) {
            OpenPayTmsPhysicalEnvironment.Eth -> QA_SRV_ETH
            OpenPayTmsPhysicalEnvironment.Gprs -> QA_SRV_GPRS
            OpenPayTmsPhysicalEnvironment.Wifi -> QA_SRV
        }
    }
}
