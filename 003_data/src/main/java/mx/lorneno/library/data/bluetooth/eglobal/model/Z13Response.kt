package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * This is the response contract after Z13 command
 */
data class Z13Response(
  @SerializedName(value = "codResponse")
  val codResponse: Int,

  @SerializedName(value = "status")
  val status: String,

  @SerializedName(value ="msg")
  val message: String,

  @SerializedName(value = "command")
  val command: String,

  @SerializedName(value = "hash_rsa")
  val hashRSA : String,

  @SerializedName(value = "working_kcv")
  val workingKCV : String
)
