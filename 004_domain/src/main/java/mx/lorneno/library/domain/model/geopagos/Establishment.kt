/*
 * Immutable value for an establishment's address, document, contact details, names and categories,
 * where intermediary is the only nullable field.
 */
package mx.lorneno.library.domain.model.geopagos

data class Establishment(
    val address: Address,
    val businessCategoryCode: String,
    val docNumber: String,
    val docType: String,
    val email: String,
    val establishmentType: String,
    val intermediary: Intermediary?,
    val legalName: String,
    val phoneNumber: String,
    val tradeName: String
)
