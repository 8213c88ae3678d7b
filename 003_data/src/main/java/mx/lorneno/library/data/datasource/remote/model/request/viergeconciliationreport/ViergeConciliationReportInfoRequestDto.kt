/*
 * Describes one command event for a terminal and an order as seven strings, each written by Gson
 * under its snake_case key.
 */
package mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport

import com.google.gson.annotations.SerializedName

/**
 * All seven fields are non-null Strings, including the datetime, so whoever builds this object
 * sets the format of terminal_datetime.
 */
data class ViergeConciliationReportInfoRequestDto(
    @SerializedName(value = "terminal_datetime")
    val terminalDateTime:String,
    @SerializedName(value = "product_type")
    val productType: String,
    @SerializedName(value = "ptid")
    val ptid: String,
    @SerializedName(value = "order_id")
    val orderId: String,
    @SerializedName(value = "command")
    val command: String,
    @SerializedName(value = "command_response_status")
    val commandResponseStatus: String,
    @SerializedName(value = "command_response_message")
    val commandResponseMessage: String

)
