/*
 * Holds a shorter Gson-decoded reply with the same first four keys as C51Response.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so "E2" here differs from C51Response's "e2".
 */
data class C54Response (
    @SerializedName("codResponse")
    val codResponse: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("msg")
    val message: String,
    @SerializedName("command")
    val command: String,
    @SerializedName("E2")
    val e2: String?
)
