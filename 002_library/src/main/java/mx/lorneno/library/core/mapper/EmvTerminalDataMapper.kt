/*
 * Copies the domain EMV terminal data into the library model field by field: affiliation number,
 * issuer authentication data, both issuer scripts and the new-key flag.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayEmvTerminalData
import mx.lorneno.library.domain.model.eglobal.EmvTerminalData

internal fun EmvTerminalData.mapToLibraryModel(): OpenPayEmvTerminalData =
    OpenPayEmvTerminalData(
        affiliationNumber = affiliationNumber,
        issuerAuthData = issuerAuthData,
        issuerScript71 = issuerScript71,
        issuerScript72 = issuerScript72,
        requiresNewKey = requiresNewKey
    )
