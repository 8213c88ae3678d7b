/*
 * Server settings; the timeout defaults to 35 seconds and logging is off.
 */
package mx.lorneno.library.domain.model

data class Environment(
    val name: String,
    val apiBaseUrl: String,
    val connectTimeoutSeconds: Long = 35,
    val logsEnabled: Boolean = false
)
