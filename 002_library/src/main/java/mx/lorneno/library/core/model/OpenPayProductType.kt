/*
 * Enumerates product types; its QR is a separate constant from the payment method QR.
 */
package mx.lorneno.library.core.model

enum class OpenPayProductType {
    TAP_ON_PHONE,
    MPOS,
    PAYMENT_LINK,
    BUTTON_PAYMENT,
    APP_OPENPAY,
    SMART_POS,
    POS,
    MULTIPAYMENT,
    OPENSTORE,
    CASH,
    OPENCONTROL,
    BATCH,
    ZONA_COBRO,
    POS_AUTONOMO,
    PASARELA_DE_PAGO,
    CHECKOUT_LENDING,
    IVR,
    QR
}
