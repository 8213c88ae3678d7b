/*
 * Pairs a ptid with a model name, which Gson writes under the keys ptid and model_name.
 */
package mx.lorneno.library.data.datasource.remote.model.request.taponphone

import com.google.gson.annotations.SerializedName

data class RegisterSmartphoneRequestDto(
    @SerializedName(value = "ptid")
    val ptid: String,
    @SerializedName(value = "model_name")
    val modelName: String
)
