package mx.lorneno.library.domain.model.taponphone

/**
 * Whether the device has NFC and, if so, whether it is switched on.
 */
enum class DeviceNFCStatus {
    NO_NFC,
    NFC_DISABLED,
    NFC_ENABLED
}
