/*
 * Names a device; macAddress is optional and defaults to null.
 */
package mx.lorneno.library.core.model.extra

data class DeviceDTO(
    val name: String,
    val macAddress: String? = null
)
