/*
 * Holds one bin entry's bank, brand, product and masking flags as an immutable value, where the
 * bank and product details may be null.
 */
package mx.lorneno.library.domain.model.eglobal

/**
 * Equality, hashing and copy cover all sixteen constructor fields.
 */
data class Bin(
    val allows6DigitMasking: Boolean,
    val allows8DigitMasking: Boolean,
    val bank: String?,
    val bankCode: String?,
    val bankId: String?,
    val bankName: String?,
    val bbvaWallet: Boolean,
    val bin: String,
    val brand: String,
    val category: String?,
    val idBin: Int,
    val level: String?,
    val pointsType: String?,
    val product: String?,
    val provider: String?,
    val type: String
)
