/*
 * Describes a command reply whose fields Gson fills from the JSON key named in each
 * @SerializedName annotation, so a property name can differ from its key, as with modelo, msg and
 * cardbin. By implementing CommandResponse through overrides of codResponse, command, message and
 * status, it lets callers read those four values without knowing the concrete reply type.
 */
package mx.lorneno.library.data.smart.model.response

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.bluetooth.eglobal.model.CommandResponse

/**
 * Only version, ccv, the three custEncData fields and resProc are declared nullable. Gson sets
 * fields by reflection and does not enforce Kotlin nullability, so a missing key can still leave a
 * non-null property null.
 */
data class C51SmartResponse(
    @SerializedName("version")
    val version: String?,
    @SerializedName("cardholder")
    val cardholder: String,
    @SerializedName("ccv")
    val ccv: String?,
    @SerializedName("codResponse")
    override val codResponse: Int,
    @SerializedName("command")
    override val command: String,
    @SerializedName("custEncData1")
    val custEncData1: String?,
    @SerializedName("custEncData2")
    val custEncData2: String?,
    @SerializedName("custEncData3")
    val custEncData3: String?,
    @SerializedName("e1")
    val e1: String,
    @SerializedName("e2")
    val e2: String,
    @SerializedName("modelo")
    val model: String,
    @SerializedName("msg")
    override val message: String,
    @SerializedName("pan")
    val pan: String,
    @SerializedName("pinStatus")
    val pinStatus: String,
    @SerializedName("readMode")
    val readMode: String,
    @SerializedName("resProc")
    val resProc: String?,
    @SerializedName("serial")
    val serial: String,
    @SerializedName("status")
    override val status: String,
    @SerializedName("tokenCZ")
    val tokenCZ: String,
    @SerializedName("tokenES")
    val tokenES: String,
    @SerializedName("tokenEY")
    val tokenEY: String,
    @SerializedName("tokenEZ")
    val tokenEZ: String,
    @SerializedName("tokenR1")
    val tokenR1: String,
    @SerializedName("track1")
    val track1: String,
    @SerializedName("track2")
    val track2: String,
    @SerializedName("tokenEP")
    val tokenEP: String,
    @SerializedName("cardbin")
    val cardBin: String
) : CommandResponse
