package mx.lorneno.library.domain.model.eglobal

/**
 * Firmware version, bin count and serial of the terminal asking for its merchant; version is null
 * when no terminal firmware is known, and terminalModel is optional.
 */
data class GetMerchant(
    val version: String?,
    val binesCount: Int,
    val serialNumber: String?,
    val terminalModel: String? = null
)
