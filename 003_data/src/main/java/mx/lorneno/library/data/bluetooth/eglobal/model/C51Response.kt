/*
 * Carries one JSON reply decoded by Gson. Each property takes its value from the key named in its
 * @SerializedName annotation, so a Kotlin name can change freely but the annotation string must
 * match the JSON key exactly.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave a property null
 * even though only tokenEZ and tokenEP are declared nullable. Keys such as msg, res_proc,
 * pinstatus and modelo map to differently named properties.
 */
data class C51Response (
    @SerializedName("codResponse")
    val codResponse: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("msg")
    val message: String,
    @SerializedName("command")
    val command: String,
    @SerializedName("res_proc")
    val resProc: String,
    @SerializedName("pan")
    val pan: String,
    @SerializedName("cardholder")
    val cardHolder: String,
    @SerializedName("cardbin")
    val cardBin: String,
    @SerializedName("track3")
    val track3: String,
    @SerializedName("track2")
    val track2: String,
    @SerializedName("track1")
    val track1: String,
    @SerializedName("ccv")
    val ccv: String,
    @SerializedName("read_mode")
    val readMode: String,
    @SerializedName("e1")
    val e1: String,
    @SerializedName("e2")
    val e2: String,
    @SerializedName("serial")
    val serial: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("pinstatus")
    val pinStatus: String,
    @SerializedName("modelo")
    val model: String,
    @SerializedName("tokenES")
    val tokenES: String,
    @SerializedName("tokenR1")
    val tokenR1: String,
    @SerializedName("tokenEZ")
    val tokenEZ: String?,
    @SerializedName("tokenEY")
    val tokenEY: String,
    @SerializedName("tokenCZ")
    val tokenCZ: String,
    @SerializedName("tokenEZ2")
    val tokenEZ2: String,
    @SerializedName("tokenEY2")
    val tokenEY2: String,
    @SerializedName("tokenEP")
    val tokenEP: String?,
    @SerializedName("tokenEP1")
    val tokenEP1: String
)
