package mx.lorneno.library.domain.model.profile

/**
 * The merchant's profile; address and smartPOS settings may be absent.
 */
data class MerchantProfile(
    val merchantId: String,
    val externalId: String,
    val numericId: String,
    val name: String,
    val tradeName: String,
    val ruc: String,
    val mccId: String,
    val mccDescription: String,
    val address: MerchantAddressInfo?,
    val allowSmartpos: AllowSmartpos?,
    val companyName: String,
    val tipAllowed: Boolean,
    val preauthorizedAllowed: Boolean,
    val affiliation: String,
    val affiliationAmex: String,
    val installationTicket: String,
    val loginDate: String,
    val batchAllowed: String,
)
