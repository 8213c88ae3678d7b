/*
 * Holds the day totals of a shift that Gson reads from the data object of a shift-day response.
 * Each kind of transaction has a count (Int, under the _size keys) paired with an amount (Double):
 * sales, sale annulments, refunds, preauthorizations, their annulments and confirmations, credit,
 * debit and QR.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each SerializedName key exactly, so the keys must keep their spelling even where
 * the Kotlin name differs. A key missing from the JSON leaves its count or amount at 0.
 */
data class ShiftDayResponseDataDto(
	@SerializedName("total_sale_size") val totalSaleSize: Int,
	@SerializedName("total_sale") val totalSale: Double,
	@SerializedName("total_sales_annulment_size") val totalSalesAnnulmentSize: Int,
	@SerializedName("total_sales_annulment") val totalSalesAnnulment: Double,
	@SerializedName("total_refund_size") val totalRefundSize: Int,
	@SerializedName("total_refund") val totalRefund: Double,
	@SerializedName("total_preautorized_size") val totalPreauthorizedSize: Int,
	@SerializedName("total_preautorized") val totalPreauthorized: Double,
	@SerializedName("total_annulment_pre_size") val totalAnnulmentPreSize: Int,
	@SerializedName("total_annulment_pre") val totalAnnulmentPre: Double,
	@SerializedName("total_pre_size_confirmed") val totalPreSizeConfirmed: Int,
	@SerializedName("total_pre_confirmed") val totalPreConfirmed: Double,
	@SerializedName("total_credit_size") val totalCreditSize: Int,
	@SerializedName("total_credit") val totalCredit: Double,
	@SerializedName("total_debit_size") val totalDebitSize: Int,
	@SerializedName("total_debit") val totalDebit: Double,
	@SerializedName("total_qr_size") val totalQrSize: Int,
	@SerializedName("total_qr") val totalQr: Double,
	@SerializedName("total_general_sales_and_annulmet") val totalGeneralSalesAndAnnulment: Int
)
