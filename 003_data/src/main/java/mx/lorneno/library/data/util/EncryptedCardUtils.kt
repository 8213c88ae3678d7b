/*
 * Builds the EncryptedCard domain model from a reader response, using EMV tags and application
 * names supplied by the caller rather than derived here. Most fields are copied directly from the
 * response. The serial key is parsed out of tokenEZ, and a few tokens are validated or gated by
 * read mode. Device location is looked up twice, once for longitude and once for latitude, and
 * either value is null when no location is returned.
 */
package mx.lorneno.library.data.util

import android.content.Context
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.domain.model.eglobal.EmvTags
import mx.lorneno.library.domain.model.eglobal.EncryptedCard

object EncryptedCardUtils {

    fun buildEncryptedCard(
        context: Context,
        cardInfo: C51Response,
        serial: String,
        emvTags: EmvTags,
        multipleEncryption: Boolean,
        appPreferredName: String,
        appLabel: String,
    ): EncryptedCard {
        // The serial key is taken from the "serial_key" entry of this parsed map. The nullable
        // tokenEZ is handed to the parser as it is.
        val tokenEz: Map<String, String?> = EglobalUtils.getTokenEzInformation(cardInfo.tokenEZ)

        // Absent tokens default to empty strings. tokenEYProsa and tokenEZProsa are null rather
        // than empty unless multipleEncryption is set.
        return EncryptedCard(
            cardBin = cardInfo.cardBin,
            holderName = cardInfo.cardHolder,
            model = cardInfo.model,
            pinStatus = cardInfo.pinStatus,
            readMode = cardInfo.readMode,
            serialKey = tokenEz["serial_key"] ?: "",
            tokenES = cardInfo.tokenES,
            tokenEZ = cardInfo.tokenEZ ?: "",
            track2Op = cardInfo.track2,
            version = cardInfo.version,
            versionName = SdkUtils.getApplicationVersion(),
            tokenEY = EglobalUtils.validateTokenOrEmpty(cardInfo.tokenEY),
            tokenCZ = if ((cardInfo.readMode == "07" || cardInfo.readMode == "91") &&
                EglobalUtils.validateTokenAdditionalInformation(cardInfo.tokenCZ)
            ) {
                // tokenCZ is kept only for read modes "07" and "91", and only when its validation
                // passes. Any other read mode, such as "05", gives an empty string.
                cardInfo.tokenCZ
            } else {
                ""
            },
            longitude = LocationUtils.getLocationOfDevice(context)?.longitude,
            latitude = LocationUtils.getLocationOfDevice(context)?.latitude,
            serial = serial,
            multipleEncryption = multipleEncryption,
            tokenEYProsa = if (multipleEncryption) EglobalUtils.validateTokenOrEmpty(cardInfo.tokenEY2) else null,
            tokenEZProsa = if (multipleEncryption) cardInfo.tokenEZ2 else null,
            emvTags = emvTags,
            applicationPreferredName = appPreferredName,
            applicationLabel = appLabel,
            tokenEP = cardInfo.tokenEP ?: ""
        )
    }
}
