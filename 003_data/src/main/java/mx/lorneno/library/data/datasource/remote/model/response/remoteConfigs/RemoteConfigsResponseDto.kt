/*
 * Models the remote-config JSON as Boolean flags grouped by section: Gson maps each top-level key
 * onto one of the nested classes.
 */
package mx.lorneno.library.data.datasource.remote.model.response.remoteConfigs

import com.google.gson.annotations.SerializedName

data class RemoteConfigsResponseDto(
    @SerializedName("charge")
    val charge: ChargeDto,
    @SerializedName("General")
    val general: GeneralDto,
    @SerializedName("hist_operations")
    val histOperations: HistOperationsDto,
    @SerializedName("reports")
    val reports: ReportsDto,
    @SerializedName("shifts")
    val shifts: ShiftsDto
) {
    /**
     * Declares no fields, so Gson creates the object but reads no keys under "reports"; ShiftsDto
     * below works the same way.
     */
    class ReportsDto(
    )

    class ShiftsDto(
    )

    data class ChargeDto(
        @SerializedName("card")
        val card: Boolean,
        @SerializedName("link")
        val link: Boolean,
        @SerializedName("qr")
        val qr: Boolean
    )

    data class GeneralDto(
        @SerializedName("hist_link")
        val histLink: Boolean,
        @SerializedName("hist_trx")
        val histTrx: Boolean,
        @SerializedName("preauth")
        val preauth: Boolean,
        @SerializedName("reports")
        val reports: Boolean,
        @SerializedName("shifts")
        val shifts: Boolean
    )

    data class HistOperationsDto(
        @SerializedName("annulment")
        val annulment: Boolean,
        @SerializedName("confirm")
        val confirm: Boolean,
        @SerializedName("print")
        val print: Boolean,
        @SerializedName("voucher")
        val voucher: Boolean
    )
}
