/*
 * Read through TransactionDetail.productType, a nullable field, so a transaction may carry no
 * product type.
 */
package mx.lorneno.library.domain.model.transaction

/**
 * Product through which a transaction was made.
 */
enum class ProductType {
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
