package mx.lorneno.library.domain.model.eglobal

/**
 * Products a merchant may be enabled for; ANY_OTHER stands for a name this SDK does not know.
 */
enum class MerchantProductType {
    MPOS,
    TAP_ON_PHONE,
    SMART_POS,
    ANY_OTHER
}
