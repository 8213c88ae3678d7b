package mx.lorneno.library.domain.tms

/**
 * Terminal fields written into the logon and close ISO messages.
 */
data class LogonIsoData(
    val terminalSerial: String,
    val affiliation: String = "",
    val merchantNumber: String = "",
    val operatorNumber: String = "",
    val terminalModel: String,
    val terminalId: String,
    val ossLib: String = "",
    val browser: String,
    val app: String,
    val plugs: String = "",
    val updates: String = "",
    val plugService: String = "",
    val dll: String = "",
    val batteryLevel: String,
    val printer: String = "",
    val signal: String,
    val sim: String = "",
    val carrier: String,
    val activeMode: String,
    val pcfSupp: String = "",
    val sa: String = "",
    val downloadInstallFlag: String = "",
    val requestDate: String = "",
    val softwareVersions: String = "",
    val browserModules: String = ""
)
