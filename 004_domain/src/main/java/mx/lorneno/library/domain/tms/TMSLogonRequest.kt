package mx.lorneno.library.domain.tms

/**
 * Logon (or close) request: POS credentials plus the terminal data of the ISO message.
 */
data class TMSLogonRequest(
    val idPos: String,
    val passwordPos: String,
    val logonIsoData: LogonIsoData
)
