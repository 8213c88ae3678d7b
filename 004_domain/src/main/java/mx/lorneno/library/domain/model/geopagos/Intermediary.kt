/*
 * Holds an intermediary's address, tax document, contact details, names and business category as
 * one immutable value.
 */
package mx.lorneno.library.domain.model.geopagos

data class Intermediary(
    val address: Address,
    val businessCategoryCode: String,
    val docNumber: String,
    val docType: String,
    val email: String,
    val establishmentType: String,
    val legalName: String,
    val phoneNumber: String,
    val tradeName: String
)
