package mx.lorneno.library.core.model

/**
 * Status of the NFC in the payment device.
 */
enum class OpenPayDeviceNFCStatus {
  /**
   * Device does not have NFC capabilities.
   */
  NO_NFC,

  /**
   * Device has NFC capabilities and they are disabled.
   */
  NFC_DISABLED,

  /**
   * Device has NFC capabilities enabled.
   */
  NFC_ENABLED
}
