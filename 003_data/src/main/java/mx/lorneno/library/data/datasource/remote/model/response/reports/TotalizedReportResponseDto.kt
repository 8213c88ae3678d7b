/*
 * Describes the JSON body of a totalized report so Gson can read it into Kotlin data classes. The
 * outer class holds the status, timestamp and trace id, and wraps a nested object that carries the
 * figures. In the nested object, every Double total has a matching Int field whose key ends in
 * "size", and one currency string applies to all of them. Each @SerializedName binds a property to
 * its JSON key. A property can therefore be renamed in Kotlin without changing what is parsed, but
 * editing an annotation string changes which key is read.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

/**
 * Only the nested data object holds report values. As data classes, two responses count as equal
 * only when all four envelope fields and every nested total and size match.
 */
data class TotalizedReportResponseDto(
    @SerializedName("data")
    val data: TotalizedReportDataDto,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("trace_id")
    val traceId: String
) {
    /**
     * The JSON keys are spelled inconsistently: some have no underscore before "size"
     * ("total_amexsize") and others do ("total_general_size"), and "complet" is shortened in the
     * keys but not in the property names. Copy each annotation string exactly; a mismatched key is
     * not matched to its property.
     */
    data class TotalizedReportDataDto(
        @SerializedName("currency")
        val currency: String,
        @SerializedName("total_amex")
        val totalAmex: Double,
        @SerializedName("total_amexsize")
        val totalAmexSize: Int,
        @SerializedName("total_amount_tip_tr_com")
        val totalAmountTipTrCompleted: Double,
        @SerializedName("total_amount_tip_tr_com_size")
        val totalAmountTipTrCompletedSize: Int,
        @SerializedName("total_diners")
        val totalDiners: Double,
        @SerializedName("total_dinerssize")
        val totalDinersSize: Int,
        @SerializedName("total_general")
        val totalGeneral: Double,
        @SerializedName("total_general_size")
        val totalGeneralSize: Int,
        @SerializedName("total_master_card")
        val totalMasterCard: Double,
        @SerializedName("total_master_card_size")
        val totalMasterCardSize: Int,
        @SerializedName("total_pre")
        val totalPre: Double,
        @SerializedName("total_pre_complet")
        val totalPreCompleted: Double,
        @SerializedName("total_pre_complet_size")
        val totalPreCompletedSize: Int,
        @SerializedName("total_pre_size")
        val totalPreSize: Int,
        @SerializedName("total_refund")
        val totalRefund: Double,
        @SerializedName("total_refund_size")
        val totalRefundSize: Int,
        @SerializedName("total_visa")
        val totalVisa: Double,
        @SerializedName("total_visasize")
        val totalVisaSize: Int,
        @SerializedName("total_qrsize")
        val totalQrSize: Int,
        @SerializedName("total_qr")
        val totalQr: Double,
        @SerializedName("total_annulment_qr")
        val totalAnnulmentQr: Double,
        @SerializedName("total_annulment_qrsize")
        val totalAnnulmentQrSize: Int,
        @SerializedName("total_bbvapoints")
        val totalBbvaPoints: Double,
        @SerializedName("total_bbvapoints_size")
        val totalBbvaPointsSize: Int,
        @SerializedName("total_carnet")
        val totalCarnet: Double,
        @SerializedName("total_carnetsize")
        val totalCarnetSize: Int,
        @SerializedName("total_hotel_cancellation")
        val totalHotelCancellation: Double,
        @SerializedName("total_hotel_cancellation_size")
        val totalHotelCancellationSize: Int,
        @SerializedName("total_hotel_check_in")
        val totalHotelCheckIn: Double,
        @SerializedName("total_hotel_check_in_size")
        val totalHotelCheckInSize: Int,
        @SerializedName("total_hotel_check_out")
        val totalHotelCheckOut: Double,
        @SerializedName("total_hotel_check_out_size")
        val totalHotelCheckOutSize: Int,
        @SerializedName("total_hotel_operation")
        val totalHotelOperation: Double,
        @SerializedName("total_hotel_operation_size")
        val totalHotelOperationSize: Int,
        @SerializedName("total_hotel_reauthorization")
        val totalHotelReauthorization: Double,
        @SerializedName("total_hotel_reauthorization_size")
        val totalHotelReauthorizationSize: Int
    )
}
