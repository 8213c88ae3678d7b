package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
Data Transfer Object utilizado para definir un plan de pagos en una solicitud al servicio remoto.
Incluye el número de pagos y el tipo de plan de financiamiento.

Invariantes:
- paymentsType debe ser un valor de la enumeración PaymentTypeRequestDto.

Limitaciones conocidas:
- No se valida automáticamente la consistencia entre el número de pagos y el tipo de plan.
 */
data class PaymentPlanRequestDto(
    @SerializedName("payments")
    val payments: Int,
    @SerializedName("payments_type")
    val paymentsType: PaymentTypeRequestDto
)
