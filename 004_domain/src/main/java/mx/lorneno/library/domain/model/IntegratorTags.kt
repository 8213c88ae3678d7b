package mx.lorneno.library.domain.model

/**
 * MPOS and POS_AUTONOMOUS share origin APP_COBRO; only productType tells them apart.
 */
enum class IntegratorTags(val productType: String, val origin: String) {
    GLOMO("ZONA_COBRO", "ZONA_DE_COBRO"),
    MPOS("MPOS", "APP_COBRO"),
    POS_AUTONOMOUS("POS_AUTONOMO", "APP_COBRO"),
    // The library's OpenPayIntegrator names these two as well; no source gives their product type
    // or origin, so each sends its own name.
    TERCEROS_1("TERCEROS_1", "TERCEROS_1"),
    SMART_MX("SMART_MX", "SMART_MX")
}
