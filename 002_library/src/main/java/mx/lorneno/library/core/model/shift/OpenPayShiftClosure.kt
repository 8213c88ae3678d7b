/*
 * Carries the summary of a closed shift, made up of a message, a sales amount, a combined count
 * and several OpenPayInformationDto totals. Being Parcelable, it can be passed through a Bundle or
 * an Intent.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosure(val message: String,
                               val amountSales: Double,
                               val totalSalesAndAnnulations: Int,
                               val sales: OpenPayInformationDto,
                               val preauthorizedApproved: OpenPayInformationDto,
                               val annulments: OpenPayInformationDto,
                               val creditCard: OpenPayInformationDto,
                               val debitCard: OpenPayInformationDto,
                               val totalPreauthorized: OpenPayInformationDto,
                               var shiftStartDate: String = "",
                               var shiftEndDate: String = "",
                               var shiftElapsedTime: String = "",
                               var totalQr: OpenPayInformationDto?,
                               var masterCard: OpenPayInformationDto?,
                               var visa:  OpenPayInformationDto?,
                               var amex: OpenPayInformationDto?,
                               var carnet: OpenPayInformationDto?,
                               var tipTrCom: OpenPayInformationDto?): Parcelable
