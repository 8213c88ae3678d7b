package mx.lorneno.library.core.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Address information of a merchant.
 */
@Parcelize
data class OpenPayMerchantAddressInfo(
    val line1: String = "",
    val line2: String = "",
    val line3: String = "",
    val state: String = "",
    val city: String = "",
    val district: String = "",
    val postalCode: String = "",
    val street: String = "",
    val exteriorNumber: String = "",
    val interiorNumber: String = "",
    val addressSpaceType: String = "",
    val buildingType: String = ""
) : Parcelable
