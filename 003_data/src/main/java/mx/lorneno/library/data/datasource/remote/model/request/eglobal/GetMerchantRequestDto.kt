package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
Data class que representa el cuerpo de la solicitud para obtener información del comercio en una transacción EGlobal.

Limitaciones conocidas:
- version y serialNumber son opcionales.
- terminalModel tiene un valor por defecto (null).
 */
data class GetMerchantRequestDto(
    @SerializedName("count_bines")
    val countBines: Int,
    @SerializedName("version")
    val version: String?,
    @SerializedName("serial_number")
    val serialNumber: String?,
    @SerializedName("terminal_model")
    val terminalModel: String? = null
)
