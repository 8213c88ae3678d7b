/*
 * Carries one card read as an immutable value with data-class equality and copy; only hexSign is a
 * var, so it can be set after construction.
 */
package mx.lorneno.library.domain.model.eglobal

/**
 * Leaving out the defaulted emvTags needs named arguments; longitude and latitude may be null but
 * must still be passed.
 */
data class EncryptedCard(
    val emvTags: EmvTags? = null,
    val holderName: String,
    val model: String,
    val pinStatus: String,
    val readMode: String,
    val serialKey: String,
    val tokenES: String,
    val tokenEZ: String,
    val track2Op: String,
    val version: String,
    val versionName: String,
    val tokenEY: String,
    val tokenCZ: String,
    val longitude: Double?,
    val latitude: Double?,
    var hexSign: String? = null,
    val realCounter: String? = null,
    val track2Length: String? = null,
    val track2: String? = null,
    val track2Crc: String? = null,
    val tokenR1: String? = null,
    val cardBin: String? = null,
    val serial: String,
    val applicationPreferredName: String,
    val applicationLabel: String,
    val tokenEZProsa: String? = null,
    val tokenEYProsa: String? = null,
    val multipleEncryption: Boolean,
    val tokenEP: String? = null,
)
