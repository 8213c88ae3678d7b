package mx.lorneno.library.domain.model.eglobal

/**
 * Neither field has a default, and equals, hashCode and copy cover exactly version and binesCount.
 */
data class GetMerchant(
    val version: String,
    val binesCount: Int
)
