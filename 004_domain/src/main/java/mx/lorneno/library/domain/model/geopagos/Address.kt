/*
 * Six-string postal address value whose data-class equality compares every field, including both
 * address lines.
 */
package mx.lorneno.library.domain.model.geopagos

data class Address(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val countryCode: String,
    val postalCode: String,
    val state: String
)
