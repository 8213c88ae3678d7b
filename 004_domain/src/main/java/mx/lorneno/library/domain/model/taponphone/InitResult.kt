package mx.lorneno.library.domain.model.taponphone

import mx.lorneno.library.domain.model.eglobal.Merchant

/**
 * Outcome of a tap-on-phone initialisation: the NFC status and the active merchant, if known.
 */
data class InitResult(
    val deviceNFCStatus: DeviceNFCStatus,
    val merchant: Merchant?
)
