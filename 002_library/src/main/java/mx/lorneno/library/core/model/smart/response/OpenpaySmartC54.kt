package mx.lorneno.library.core.model.smart.response

/**
 * Wraps a single required non-null string field, e2, with no default.
 */
data class OpenpaySmartC54(
    val e2: String
)
