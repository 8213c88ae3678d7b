package mx.lorneno.library.domain.model.profile

/**
 * The merchant's address.
 */
data class MerchantAddressInfo(
    val line1: String,
    val line2: String,
    val line3: String,
    val state: String,
    val city: String,
    val district: String,
    val postalCode: String,
    val street: String,
    val exteriorNumber: String,
    val interiorNumber: String,
    val addressSpaceType: String,
    val buildingType: String,
)
