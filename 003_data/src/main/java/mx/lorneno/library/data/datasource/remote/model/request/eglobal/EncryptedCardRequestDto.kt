/*
 * Holds the JSON body for a card-read request: track 2 data with its length and CRC, EMV tags,
 * several token strings, terminal and app details, a counter and the device location. Gson writes
 * each property under the key in its @SerializedName, so cardBin is sent as "bin".
 */
package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Only emvTags and hexSign default to null and can be left out. tokenEZProsa, tokenEYProsa and
 * tokenEP may be null but must still be passed. Latitude and longitude go out as JSON numbers,
 * while realCounter and track2Length go out as strings.
 */
data class EncryptedCardRequestDto(
    @SerializedName("emv_tags")
    val emvTags: EmvTagsRequestDto? = null,

    @SerializedName("holder_name")
    val holderName: String,

    @SerializedName("model")
    val model: String,

    @SerializedName("pin_status")
    val pinStatus: String,

    @SerializedName("read_mode")
    val readMode: String,

    @SerializedName("serial_key")
    val serialKey: String,

    @SerializedName("tokenES")
    val tokenES: String,

    @SerializedName("tokenEZ")
    val tokenEZ: String,

    @SerializedName("track2_op")
    val track2Op: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("version_name")
    val versionName: String,

    @SerializedName("tokenEY")
    val tokenEY: String,

    @SerializedName("tokenCZ")
    val tokenCZ: String,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("hex_sign")
    val hexSign: String? = null,

    @SerializedName("real_counter")
    val realCounter: String,

    @SerializedName("track2_length")
    val track2Length: String,

    @SerializedName("track2")
    val track2: String,

    @SerializedName("track2_crc")
    val track2Crc: String,

    @SerializedName("tokenR1")
    val tokenR1: String,

    @SerializedName("bin")
    val cardBin: String,

    @SerializedName("serial")
    val serial: String,

    @SerializedName("application_preferred_name")
    val applicationPreferredName: String,

    @SerializedName("application_label")
    val applicationLabel: String,

    @SerializedName("tokenEZ_prosa")
    val tokenEZProsa: String?,

    @SerializedName("tokenEY_prosa")
    val tokenEYProsa: String?,

    @SerializedName("multiple_encryption")
    val multipleEncryption: Boolean,

    @SerializedName("tokenEP")
    val tokenEP: String?
)
