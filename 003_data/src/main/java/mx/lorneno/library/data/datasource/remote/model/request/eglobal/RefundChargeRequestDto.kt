package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
DTO para solicitar un reembolso de un cargo, incluyendo datos de la transacción y la tarjeta.

Invariantes:
- amount, description y orderId no pueden ser nulos.
- originChannel puede ser nulo si no se especifica.

Limitaciones conocidas:
- Los campos encrypted_card y tokens son opcionales.
- No se validan formatos internos de los tokens ni datos encriptados.
 */
data class RefundChargeRequestDto(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("description")
    val description: String,
    @SerializedName("order_id")
    val orderId: String,

    //Datos sensitivos
    @SerializedName("encrypted_card")
    var encryptedCard: EncryptedCardRequestDto? = null,
    @SerializedName("tokenEy")
    var tokenEy: String? = null,
    @SerializedName("tokenEz")
    var tokenEz: String? = null,
    @SerializedName("tokenEs")
    var tokenEs: String? = null,
    @SerializedName("tokenCz")
    var tokenCz: String? = null,

    @SerializedName("origin_channel")
    val originChannel: String? = null,
)
