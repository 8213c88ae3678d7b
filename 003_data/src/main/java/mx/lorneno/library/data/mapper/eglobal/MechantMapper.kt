/*
 * Converts eglobal merchant data between domain models and remote DTOs: GetMerchant becomes a
 * request DTO, and MerchantResponseDto becomes a Merchant. The response mapping copies the scalar
 * fields and builds one SlotKey from the response's single slotKey. It hands the slotKeys list and
 * the productTypes strings to the two list helpers below. No state is shared, and each helper
 * returns a new list.
 */
package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.GetMerchantRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.MerchantResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.SlotKeyDto
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.MerchantProductType
import mx.lorneno.library.domain.model.eglobal.SlotKey

/**
 * Convert Domain object [GetMerchant] using Data Transfer Object [GetMerchantRequestDto].
 *
 * @return [GetMerchantRequestDto] that represents the same.
 */
internal fun GetMerchant.mapToGetMerchantDto(): GetMerchantRequestDto {
    // The request's countBines field carries binesCount; only the names differ and the value
    // passes through unchanged.
    return GetMerchantRequestDto(
        countBines = binesCount,
        version = version,
        serialNumber = serialNumber,
        terminalModel = terminalModel
    )
}

/**
 * Convert Data object [MerchantResponseDto] using Domain object [Merchant].
 *
 * @return [Merchant] that represents the same.
 */
internal fun MerchantResponseDto.mapToLocalMerchant(): Merchant {
    // A null id becomes the literal "NO_MERCHANT_ID". Every other field is copied as it is.
    return Merchant(
        id =  this.id ?: "NO_MERCHANT_ID",
        merchantName = this.merchantName,
        updateBines = this.updateBines,
        updateVersion = this.updateVersion,
        firmwareVersion = this.firmwareVersion,
        slotKey = SlotKey(
            keyName = this.slotKey.keyName,
            processor = this.slotKey.processor,
            slotKey = this.slotKey.slotKey
        ),
        slotKeys = this.slotKeys.mapToLocalKeys(),
        productTypes = this.productTypes.mapToLocalMerchantProductTypes()
    )
}

/**
 * Maps each string to one enum entry, keeping input order, size and duplicates. Matching is exact
 * and case-sensitive, so "mpos" becomes ANY_OTHER. For example, ["MPOS", "X"] gives [MPOS,
 * ANY_OTHER].
 */
internal fun List<String>?.mapToLocalMerchantProductTypes(): List<MerchantProductType> {
    // Both null and empty input return an empty list, so callers never receive null.
    if (this.isNullOrEmpty()) {
        return emptyList()
    }
    val list: MutableList<MerchantProductType> = mutableListOf()
    this.forEach { dto ->
        list.add(
                when (dto) {
                    "TAP_ON_PHONE" -> MerchantProductType.TAP_ON_PHONE
                    "MPOS" -> MerchantProductType.MPOS
                    "SMART_POS" -> MerchantProductType.SMART_POS
                    else -> MerchantProductType.ANY_OTHER
                }
                )
    }

    return list
}

/**
 * Copies each SlotKeyDto field-for-field into a new SlotKey, in input order. An empty input yields
 * an empty list.
 */
internal fun List<SlotKeyDto>.mapToLocalKeys(): List<SlotKey> {
    val list: MutableList<SlotKey> = mutableListOf()
    this.ifEmpty {
        emptyList()
    }.forEach { dto ->
        list.add(
            SlotKey(
                keyName = dto.keyName,
                processor = dto.processor,
                slotKey = dto.slotKey
            )
        )
    }
    return list
}
