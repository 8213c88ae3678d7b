package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * DTO para actualización de llaves de la terminal con proveedor eGlobal
 * @property tokenEs Token de llave ES
 * @property tokenEw Token de llave EW
 * @property slotKey Slot de la llave en la terminal
 */
data class TerminalKeysRequestDto (
    @SerializedName("token_es")val tokenEs : String,
    @SerializedName("token_ew")val tokenEw : String,
    @SerializedName("slot_key") val slotKey : String
)
