/*
 * Converts the domain NFC status into the library model's status, each constant going to its
 * same-named counterpart.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayDeviceNFCStatus
import mx.lorneno.library.domain.model.taponphone.DeviceNFCStatus

/**
 * With no else branch, an added domain constant will not compile until it is mapped here.
 */
internal fun DeviceNFCStatus.mapToLibraryModel(): OpenPayDeviceNFCStatus =
    when (this) {
        DeviceNFCStatus.NO_NFC -> OpenPayDeviceNFCStatus.NO_NFC
        DeviceNFCStatus.NFC_DISABLED -> OpenPayDeviceNFCStatus.NFC_DISABLED
        DeviceNFCStatus.NFC_ENABLED -> OpenPayDeviceNFCStatus.NFC_ENABLED
    }
