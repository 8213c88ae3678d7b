/*
 * Holds the amounts and transaction counts of a totalized report as an immutable value. Each
 * category pairs a Double amount with an Int count whose name ends in Size. The Parcelize plugin
 * generates the Parcelable code from the primary constructor properties, so a report can be passed
 * between Android components. toString, hashCode and equals are written by hand over the same 36
 * properties in constructor order, so a new constructor property must be added to all three before
 * printing, hashing or comparison will include it.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Clase que contiene los datos de un reporte totalizado.
 */
@Parcelize
data class OpenPayTotalizedReport(
    val totalGeneralSize: Int,
    val totalGeneral: Double,
    val totalRefund: Double,
    val totalRefundSize: Int,
    val totalAmountTip: Double,
    val totalAmountTipSize: Int,
    val totalPreAuthCompleted: Double,
    val totalPreAuthCompletedSize: Int,
    val totalPreAuth: Double,
    val totalPreAuthSize: Int,
    val totalAmex: Double,
    val totalAmexSize: Int,
    val totalDiners: Double,
    val totalDinersSize: Int,
    val totalMasterCard: Double,
    val totalMasterCardSize: Int,
    val totalVisa: Double,
    val totalVisaSize: Int,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalAnnulmentQr: Double,
    val totalAnnulmentQrSize: Int,
    val totalBbvaPoints: Double,
    val totalBbvaPointsSize: Int,
    val totalCarnet: Double,
    val totalCarnetSize: Int,
    val totalHotelCancellation: Double,
    val totalHotelCancellationSize: Int,
    val totalHotelCheckIn: Double,
    val totalHotelCheckInSize: Int,
    val totalHotelCheckOut: Double,
    val totalHotelCheckOutSize: Int,
    val totalHotelOperation: Double,
    val totalHotelOperationSize: Int,
    val totalHotelReauthorization: Double,
    val totalHotelReauthorizationSize: Int
) : Parcelable {
    /**
     * Prints every property as name=value, in constructor order, inside
     * OpenPayTotalizedReport(...). Amounts use Kotlin's default Double formatting, so 12.5 prints
     * as 12.5 and a whole amount such as 100 prints as 100.0.
     */
    override fun toString(): String {
        return "OpenPayTotalizedReport(totalGeneralSize=$totalGeneralSize, " +
            "totalGeneral=$totalGeneral, totalRefund=$totalRefund, " +
            "totalRefundSize=$totalRefundSize, totalAmountTip=$totalAmountTip, " +
            "totalAmountTipSize=$totalAmountTipSize, " +
            "totalPreAuthCompleted=$totalPreAuthCompleted, " +
            "totalPreAuthCompletedSize=$totalPreAuthCompletedSize, " +
            "totalPreAuth=$totalPreAuth, totalPreAuthSize=$totalPreAuthSize, " +
            "totalAmex=$totalAmex, totalAmexSize=$totalAmexSize, totalDiners=$totalDiners, " +
            "totalDinersSize=$totalDinersSize, totalMasterCard=$totalMasterCard, " +
            "totalMasterCardSize=$totalMasterCardSize, totalVisa=$totalVisa, " +
            "totalVisaSize=$totalVisaSize, totalQrSize=$totalQrSize, totalQr=$totalQr, " +
            "totalAnnulmentQr=$totalAnnulmentQr, " +
            "totalAnnulmentQrSize=$totalAnnulmentQrSize, " +
            "totalBbvaPoints=$totalBbvaPoints, totalBbvaPointsSize=$totalBbvaPointsSize, " +
            "totalCarnet=$totalCarnet, totalCarnetSize=$totalCarnetSize, " +
            "totalHotelCancellation=$totalHotelCancellation, " +
            "totalHotelCancellationSize=$totalHotelCancellationSize, " +
            "totalHotelCheckIn=$totalHotelCheckIn, totalHotelCheckInSize=$totalHotelCheckInSize, " +
            "totalHotelCheckOut=$totalHotelCheckOut, " +
            "totalHotelCheckOutSize=$totalHotelCheckOutSize, " +
            "totalHotelOperation=$totalHotelOperation, " +
            "totalHotelOperationSize=$totalHotelOperationSize, " +
            "totalHotelReauthorization=$totalHotelReauthorization, " +
            "totalHotelReauthorizationSize=$totalHotelReauthorizationSize)"
    }

    /**
     * Folds every property into one Int using the 31 * result + hash pattern, so both the values
     * and their order change the result. Int arithmetic wraps silently on overflow.
     * Double.hashCode is derived from the bit pattern, which keeps it in line with the compareTo
     * checks in equals: 0.0 and -0.0 hash differently, and every NaN hashes the same.
     */
    override fun hashCode(): Int {
        // The seed is the first property's own hash. For example, with totalGeneralSize = 2 and
        // totalGeneral = 0.0, whose hash is 0, the next step gives 31 * 2 + 0 = 62.
        var result = totalGeneralSize.hashCode()
        result = 31 * result + totalGeneral.hashCode()
        result = 31 * result + totalRefund.hashCode()
        result = 31 * result + totalRefundSize.hashCode()
        result = 31 * result + totalAmountTip.hashCode()
        result = 31 * result + totalAmountTipSize.hashCode()
        result = 31 * result + totalPreAuthCompleted.hashCode()
        result = 31 * result + totalPreAuthCompletedSize.hashCode()
        result = 31 * result + totalPreAuth.hashCode()
        result = 31 * result + totalPreAuthSize.hashCode()
        result = 31 * result + totalAmex.hashCode()
        result = 31 * result + totalAmexSize.hashCode()
        result = 31 * result + totalDiners.hashCode()
        result = 31 * result + totalDinersSize.hashCode()
        result = 31 * result + totalMasterCard.hashCode()
        result = 31 * result + totalMasterCardSize.hashCode()
        result = 31 * result + totalVisa.hashCode()
        result = 31 * result + totalVisaSize.hashCode()
        // Like totalGeneralSize, the QR count comes before its amount here, following the
        // constructor order rather than the amount-then-count order of most other categories.
        result = 31 * result + totalQrSize.hashCode()
        result = 31 * result + totalQr.hashCode()
        result = 31 * result + totalAnnulmentQr.hashCode()
        result = 31 * result + totalAnnulmentQrSize.hashCode()
        result = 31 * result + totalBbvaPoints.hashCode()
        result = 31 * result + totalBbvaPointsSize.hashCode()
        result = 31 * result + totalCarnet.hashCode()
        result = 31 * result + totalCarnetSize.hashCode()
        result = 31 * result + totalHotelCancellation.hashCode()
        result = 31 * result + totalHotelCancellationSize.hashCode()
        result = 31 * result + totalHotelCheckIn.hashCode()
        result = 31 * result + totalHotelCheckInSize.hashCode()
        result = 31 * result + totalHotelCheckOut.hashCode()
        result = 31 * result + totalHotelCheckOutSize.hashCode()
        result = 31 * result + totalHotelOperation.hashCode()
        result = 31 * result + totalHotelOperationSize.hashCode()
        result = 31 * result + totalHotelReauthorization.hashCode()
        // The final property. After this step the accumulated value is returned unchanged, so no
        // additional mixing is applied.
        result = 31 * result + totalHotelReauthorizationSize.hashCode()
        return result
    }

    /**
     * Compares the properties one by one and returns false at the first mismatch. The identity
     * check skips the work when both references are the same instance, and the type check also
     * turns null or an object of any other type into false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPayTotalizedReport) return false

        // Counts are Ints, so == compares their values directly.
        if (totalGeneralSize != other.totalGeneralSize) return false
        // Amounts use compareTo instead of ==, which follows IEEE rules. Because of this, two NaN
        // amounts count as equal, while 0.0 and -0.0 do not. This matches how Double.hashCode
        // treats those values, so reports that are equal here also get equal hashes.
        if (totalGeneral.compareTo(other.totalGeneral) != 0) return false
        if (totalRefund.compareTo(other.totalRefund) != 0) return false
        if (totalRefundSize != other.totalRefundSize) return false
        if (totalAmountTip.compareTo(other.totalAmountTip) != 0) return false
        if (totalAmountTipSize != other.totalAmountTipSize) return false
        if (totalPreAuthCompleted.compareTo(other.totalPreAuthCompleted) != 0) return false
        if (totalPreAuthCompletedSize != other.totalPreAuthCompletedSize) return false
        if (totalPreAuth.compareTo(other.totalPreAuth) != 0) return false
        if (totalPreAuthSize != other.totalPreAuthSize) return false
        if (totalAmex.compareTo(other.totalAmex) != 0) return false
        if (totalAmexSize != other.totalAmexSize) return false
        if (totalDiners.compareTo(other.totalDiners) != 0) return false
        if (totalDinersSize != other.totalDinersSize) return false
        if (totalMasterCard.compareTo(other.totalMasterCard) != 0) return false
        if (totalMasterCardSize != other.totalMasterCardSize) return false
        if (totalVisa.compareTo(other.totalVisa) != 0) return false
        if (totalVisaSize != other.totalVisaSize) return false
        // As in hashCode, the QR count is checked before its amount. Swapping the order of any
        // checks would not change the result, only which mismatch is found first.
        if (totalQrSize != other.totalQrSize) return false
        if (totalQr.compareTo(other.totalQr) != 0) return false
        if (totalAnnulmentQr.compareTo(other.totalAnnulmentQr) != 0) return false
        if (totalAnnulmentQrSize != other.totalAnnulmentQrSize) return false
        if (totalBbvaPoints.compareTo(other.totalBbvaPoints) != 0) return false
        if (totalBbvaPointsSize != other.totalBbvaPointsSize) return false
        if (totalCarnet.compareTo(other.totalCarnet) != 0) return false
        if (totalCarnetSize != other.totalCarnetSize) return false
        if (totalHotelCancellation.compareTo(other.totalHotelCancellation) != 0) return false
        if (totalHotelCancellationSize != other.totalHotelCancellationSize) return false
        if (totalHotelCheckIn.compareTo(other.totalHotelCheckIn) != 0) return false
        if (totalHotelCheckInSize != other.totalHotelCheckInSize) return false
        if (totalHotelCheckOut.compareTo(other.totalHotelCheckOut) != 0) return false
        if (totalHotelCheckOutSize != other.totalHotelCheckOutSize) return false
        if (totalHotelOperation.compareTo(other.totalHotelOperation) != 0) return false
        if (totalHotelOperationSize != other.totalHotelOperationSize) return false
        if (totalHotelReauthorization.compareTo(other.totalHotelReauthorization) != 0) return false
        if (totalHotelReauthorizationSize != other.totalHotelReauthorizationSize) return false

        // Reached only when all 36 properties matched.
        return true
    }
}
