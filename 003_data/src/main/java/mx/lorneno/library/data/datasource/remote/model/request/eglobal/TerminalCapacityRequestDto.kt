package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * DTO para reportar capacidad de la terminal al proveedor eGlobal
 * @property transactionId Identificador de transacción
 * @property tc Valor tc
 */
data class TerminalCapacityRequestDto(
    @SerializedName("transactionId") val transactionId : String,
    @SerializedName("tc")val tc : String
)
