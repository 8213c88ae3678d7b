package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * DTO para actualización de firma digital de operaciones con proveedor eGlobal
 * @property transaction Transacción a actualizar
 * @property hexSign Firma digital en formato hexadecimal
 */
data class UpdateDigitalSignatureRequestDto(
    @SerializedName("transaction")val transaction: String,
    @SerializedName("hexSign")val hexSign : String
)
