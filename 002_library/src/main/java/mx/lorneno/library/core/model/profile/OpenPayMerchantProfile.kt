package mx.lorneno.library.core.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Perfil completo del comercio.
 */
@Parcelize
public data class OpenPayMerchantProfile(
    public val merchantId: String = "",
    public val externalId: String = "",
    public val numericId: String = "",
    public val name: String = "",
    public val tradeName: String = "",
    public val ruc: String = "",
    public val mccId: String = "",
    public val mccDescription: String = "",
    public val address: OpenPayMerchantAddressInfo? = null,
    public val allowSmartpos: OpenPayAllowSmartpos? = null,
    public val companyName: String = "",
    public val tipAllowed: Boolean = false,
    public val preauthorizedAllowed: Boolean = false,
    public val affiliation: String = "",
    public val affiliationAmex: String = "",
    public val installationTicket: String = "",
    public val loginDate: String = "",
    public val batchAllowed: String = "",
) : Parcelable
