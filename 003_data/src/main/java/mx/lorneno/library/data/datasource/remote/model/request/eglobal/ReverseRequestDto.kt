package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * DTO para solicitudes de reversa de operaciones con proveedor eGlobal
 * @property orderId ID de la orden a revertir
 * @property capture Valor Booleano de captura
 * @property reasonReverse ID del motivo de reversa (Opcional)
 * @property internalFolio Identificador interno (Opcional)
 */
data class ReverseRequestDto(
    @SerializedName("order_id")val orderId :String,
    @SerializedName("capture")val capture : Boolean,
    @SerializedName("reason_reverse")val reasonReverse : Int ?= null,
    @SerializedName("internal_folio")val internalFolio : String ?= null
)
