/*
 * Common shape of a device command reply: numeric code, status text, message and the name of the
 * command.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

interface CommandResponse {
    val codResponse: Int
    val status: String
    val message: String
    val command: String
}
