package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * This is the response contract after Z14 command
 */
data class Z14Response(
  @SerializedName(value = "codResponse")
  val codResponse: Int,

  @SerializedName(value = "status")
  val status: String,

  @SerializedName(value ="msg")
  val message: String,

  @SerializedName(value = "command")
  val command: String
)
