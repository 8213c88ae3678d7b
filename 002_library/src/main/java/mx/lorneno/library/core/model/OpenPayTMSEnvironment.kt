/*
 * Groups the immutable settings that describe a TMS terminal; only terminalSerialNumber and
 * appVersion must be supplied by callers.
 */
package mx.lorneno.library.core.model

import mx.lorneno.library.core.model.tms.OpenPayTmsPhysicalEnvironment

/**
 * Omitted values default to a 30-second connect timeout, logging off and the Wifi physical
 * environment.
 */
data class OpenPayTMSEnvironment(
    val terminalSerialNumber : String,
    val connectTimeoutSeconds : Long = 30L,
    val logsEnabled : Boolean = false,
    val physicalEnvironment : OpenPayTmsPhysicalEnvironment = OpenPayTmsPhysicalEnvironment.Wifi,
    val appVersion : String
)
