package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
Representa el objeto DTO (Data Transfer Object) para solicitar un plan de pagos asociado a un enlace.
Incluye la cantidad de pagos y el tipo de plan de pago.

Invariantes:
- paymentsType debe tener un valor de la enumeración PaymentTypeRequestDto.

Limitaciones conocidas:
- No valida el formato numérico de payments.
 */
data class PaymentPlanLinkRequestDto(
    @SerializedName("payments")
    val payments: String,
    @SerializedName("payments_type")
    val paymentsType: PaymentTypeRequestDto
)
