package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.EncryptedCardRequestDto
import mx.lorneno.library.domain.model.eglobal.EncryptedCard

/**
 * Maps a domain [EncryptedCard] to a data transfer object [EncryptedCardRequestDto].
 *
 * This extension function converts the domain layer representation of an encrypted card into the DTO format
 * required by the remote API. It handles all fields including optional fields, applying default values
 * when necessary (e.g., 0.0 for null longitude/latitude, empty string for null strings).
 *
 * @return [EncryptedCardRequestDto] with all fields populated from the domain model.
 */
fun EncryptedCard.mapToEncryptedCardRequestDto(): EncryptedCardRequestDto =
    EncryptedCardRequestDto(
        emvTags = this.emvTags?.mapToEmvTagsRequestDto(),
        holderName = this.holderName,
        model = this.model,
        pinStatus = this.pinStatus,
        readMode = this.readMode,
        serialKey = this.serialKey,
        tokenES = this.tokenES,
        tokenEZ = this.tokenEZ,
        track2Op = this.track2Op,
        version = this.version,
        versionName = this.versionName,
        tokenEY = this.tokenEY,
        tokenCZ = this.tokenCZ,
        longitude = this.longitude ?: 0.0,
        latitude = this.latitude ?: 0.0,
        hexSign = this.hexSign,
        realCounter = this.realCounter ?: "",
        track2Length = this.track2Length ?: "",
        track2 = this.track2 ?: "",
        track2Crc = this.track2Crc ?: "",
        tokenR1 = this.tokenR1 ?: "",
        cardBin = this.cardBin ?: "",
        serial = this.serial,
        applicationPreferredName = this.applicationPreferredName,
        applicationLabel = this.applicationLabel,
        tokenEZProsa = this.tokenEZProsa,
        tokenEYProsa = this.tokenEYProsa,
        multipleEncryption = this.multipleEncryption,
        tokenEP = this.tokenEP
    )
