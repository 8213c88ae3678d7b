/*
 * Gson parses this sale transaction body; unlike the refund variant, it nests sale_data and uses
 * ConfirmationDto rather than RefundConfirmationDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class TransactionDataDto(
    @SerializedName("confirmation")
    val confirmation: ConfirmationDto,
    @SerializedName("money")
    val money: MoneyDto,
    @SerializedName("sale_data")
    val saleData: SaleDataDto,
    @SerializedName("time_zone")
    val timeZone: String
)
