/*
 * Builds merchant profile domain objects from response objects that may be null, without failing
 * on missing data. A null response or a null field becomes an empty string or false. The nested
 * address and smartpos settings go through the two helpers below, which use the same defaults.
 */
package mx.lorneno.library.data.mapper.profile

import mx.lorneno.library.data.datasource.remote.model.response.profile.AllowSmartposDto
import mx.lorneno.library.data.datasource.remote.model.response.profile.MerchantAddressInfoResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.profile.MerchantProfileResponseDto
import mx.lorneno.library.domain.model.profile.AllowSmartpos
import mx.lorneno.library.domain.model.profile.MerchantAddressInfo
import mx.lorneno.library.domain.model.profile.MerchantProfile

fun MerchantProfileResponseDto?.mapToLocalMerchantProfile(): MerchantProfile {
    // The address is always a non-null object, built from empty fields when it is missing.
    // allowSmartpos stays null when the response or its field is null, because the safe call skips
    // the mapper in that case.
    return MerchantProfile(
        merchantId = this?.merchantId.orEmpty(),
        externalId = this?.externalId.orEmpty(),
        numericId = this?.numericId.orEmpty(),
        name = this?.name.orEmpty(),
        tradeName = this?.tradeName.orEmpty(),
        ruc = this?.ruc.orEmpty(),
        mccId = this?.mccId.orEmpty(),
        mccDescription = this?.mccDescription.orEmpty(),
        address = this?.address.mapToLocalMerchantAddressInfo(),
        allowSmartpos = this?.allowSmartpos?.mapToLocalAllowSmartpos(),
        companyName = this?.companyName.orEmpty(),
        tipAllowed = this?.tipAllowed ?: false,
        preauthorizedAllowed = this?.preauthorizedAllowed ?: false,
        affiliation = this?.affiliation.orEmpty(),
        affiliationAmex = this?.affiliationAmex.orEmpty(),
        installationTicket = this?.installationTicket.orEmpty(),
        loginDate = this?.loginDate.orEmpty(),
        batchAllowed = this?.batchAllowed.orEmpty(),
    )
}

/**
 * With a null receiver, this returns an address whose twelve fields are all empty strings.
 */
fun MerchantAddressInfoResponseDto?.mapToLocalMerchantAddressInfo(): MerchantAddressInfo {
    return MerchantAddressInfo(
        line1 = this?.line1.orEmpty(),
        line2 = this?.line2.orEmpty(),
        line3 = this?.line3.orEmpty(),
        state = this?.state.orEmpty(),
        city = this?.city.orEmpty(),
        district = this?.district.orEmpty(),
        postalCode = this?.postalCode.orEmpty(),
        street = this?.street.orEmpty(),
        exteriorNumber = this?.exteriorNumber.orEmpty(),
        interiorNumber = this?.interiorNumber.orEmpty(),
        addressSpaceType = this?.addressSpaceType.orEmpty(),
        buildingType = this?.buildingType.orEmpty(),
    )
}

/**
 * This also accepts null: tips default to disabled and the text fields to empty. The profile
 * mapper calls it only on a non-null value.
 */
fun AllowSmartposDto?.mapToLocalAllowSmartpos(): AllowSmartpos {
    return AllowSmartpos(
        allowTips = this?.allowTips ?: false,
        language = this?.language.orEmpty(),
        indReturnControl = this?.indReturnControl.orEmpty(),
    )
}
