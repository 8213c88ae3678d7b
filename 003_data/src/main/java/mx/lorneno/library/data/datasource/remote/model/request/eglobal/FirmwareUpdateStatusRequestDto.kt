package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
Esta clase define el modelo de datos para enviar el estado de la actualización del firmware del dispositivo al backend.
Incluye la versión de firmware instalada en el equipo.

Invariantes:
- firmwareVersion no debe ser nulo.

Limitaciones conocidas:
- No valida el formato ni la validez de la versión de firmware.
 */
data class FirmwareUpdateStatusRequestDto(
    @SerializedName("firmware_version")
    val firmwareVersion: String
)
