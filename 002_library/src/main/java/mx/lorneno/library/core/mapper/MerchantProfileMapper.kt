/*
 * Converts domain merchant profile data into the library's public OpenPay profile types. The
 * profile mapper hands its nested address and Smartpos settings to the two helpers below. It calls
 * them only when those parts are non-null, so a missing part stays null instead of throwing.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.profile.OpenPayAllowSmartpos
import mx.lorneno.library.core.model.profile.OpenPayMerchantAddressInfo
import mx.lorneno.library.core.model.profile.OpenPayMerchantProfile
import mx.lorneno.library.domain.model.profile.AllowSmartpos
import mx.lorneno.library.domain.model.profile.MerchantAddressInfo
import mx.lorneno.library.domain.model.profile.MerchantProfile

/**
 * Every field passes through under the same name.
 */
fun MerchantProfile.mapToLibraryModel() =
    OpenPayMerchantProfile(
        merchantId = merchantId,
        externalId = externalId,
        numericId = numericId,
        name = name,
        tradeName = tradeName,
        ruc = ruc,
        mccId = mccId,
        mccDescription = mccDescription,
        address = address?.mapToLibraryModel(),
        allowSmartpos = allowSmartpos?.mapToLocalAllowSmartpos(),
        companyName = companyName,
        tipAllowed = tipAllowed,
        preauthorizedAllowed = preauthorizedAllowed,
        affiliation = affiliation,
        affiliationAmex = affiliationAmex,
        installationTicket = installationTicket,
        loginDate = loginDate,
        batchAllowed = batchAllowed
    )

fun MerchantAddressInfo.mapToLibraryModel() =
    OpenPayMerchantAddressInfo(
        line1 = line1,
        line2 = line2,
        line3 = line3,
        state = state,
        city = city,
        district = district,
        postalCode = postalCode,
        street = street,
        exteriorNumber = exteriorNumber,
        interiorNumber = interiorNumber,
        addressSpaceType = addressSpaceType,
        buildingType = buildingType
    )

/**
 * Arguments are passed by position, so they must follow the OpenPayAllowSmartpos constructor's
 * parameter order; if that order changes, values of the same type would be swapped with no compile
 * error.
 */
fun AllowSmartpos.mapToLocalAllowSmartpos() =
    OpenPayAllowSmartpos(
        allowTips,
        language,
        indReturnControl
    )
